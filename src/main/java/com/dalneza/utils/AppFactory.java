/*
 * Holds one lazily created StartAppAd for the process. The first call builds it on the application
 * context and starts loading; destroy drops it, so the next call makes a new one.
 */
package com.dalneza.utils;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;

public class AppFactory {
	private static StartAppAd startAppAd;

	public static StartAppAd getStartAppAd(Context context) {
		if (startAppAd == null) {
			startAppAd = new StartAppAd(context.getApplicationContext());
			startAppAd.loadAd();
		}
		return startAppAd;
	}

	public static void destroy() {
		startAppAd = null;
	}
}
