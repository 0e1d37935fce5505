// Stand-in for the StartApp ad SDK: an ad that never loads nor shows anything and opens no connection.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.sdk.ads.splash.SplashConfig;

/**
 * Nothing loads or shows here, unlike the SDK.
 */
public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}
}
