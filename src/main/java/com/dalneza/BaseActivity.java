/*
 * Base for the app's screens: it shows the shared full-screen ad and shares the app's store link
 * through a chooser.
 */
package com.dalneza;

import android.app.Activity;
import android.content.Intent;

import com.dalneza.utils.AppFactory;

public abstract class BaseActivity extends Activity {

	public void showAds() {
		// The ad object is created and loaded once by AppFactory, then reused on every call.
		AppFactory.getStartAppAd(this).showAd();
	}

	public void shareApps() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
		startActivity(Intent.createChooser(intent, "Share App"));
	}
}
