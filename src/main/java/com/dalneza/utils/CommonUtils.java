/*
 * Small helpers: a launched flag kept in the default shared preferences, and a chooser that shares
 * a photo file.
 */
package com.dalneza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;

public class CommonUtils {

	public static void launchedApp(Activity activity) {
		// commit writes synchronously, so isLaunched sees true as soon as this returns.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("launched", true).commit();
	}

	public static boolean isLaunched(Context context) {
		// Defaults to false when the key was never written, so a fresh install counts as not
		// launched.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("launched", false);
	}

	public static void onSharePicture(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(Intent.createChooser(intent, "Share Picture"));
	}
}
