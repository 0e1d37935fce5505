// Stand-in for the StartApp ad SDK: the splash settings, which the stand-in's splash never shows.
package com.startapp.sdk.ads.splash;

public class SplashConfig {
	public enum Theme {GLOOMY}

	public static SplashConfig getDefaultSplashConfig() {
		return new SplashConfig();
	}

	public void setTheme(Theme theme) {
	}
}
