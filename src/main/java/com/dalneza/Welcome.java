/*
 * Shows a welcome dialog unless CommonUtils reports the app as launched; init never sets that
 * flag, so the dialog repeats until launchedApp runs.
 */
package com.dalneza;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalneza.utils.CommonUtils;

public class Welcome {

	public static void init(Activity activity) {
		if (CommonUtils.isLaunched(activity)) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage("Welcome! Take or pick a photo to get started.").setPositiveButton("OK", null).show();
	}
}
