// Stand-in for the StartApp ad SDK: it keeps the app id it is given, shows no ad and opens no connection.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
	private static String appId;

	/**
	 * This only records the id, unlike the SDK, which initialises its ads.
	 */
	public static void init(Context context, String id, boolean returnAds) {
		appId = id;
	}

	public static String getAppId() {
		return appId;
	}
}
