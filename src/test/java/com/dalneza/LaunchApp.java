/*
 * Lets the first screen be seen without a device. It resolves the launcher activity through the
 * package manager, starts it under Robolectric, and prints each Button's text and the PNG's
 * absolute path to standard output.
 */
package com.dalneza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as Android does, through its launcher activity, and draws its first screen to target/home.png. */
public class LaunchApp extends TestSupport {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving MAIN and LAUNCHER takes whichever activity the manifest marks as launcher, so
		// the test follows manifest changes.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
		View screen = activity.getWindow().getDecorView();
		printButtons(screen);
		// Uses the decor view's size after setup; NATIVE graphics mode from TestSupport makes the
		// drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative path, resolved against the working directory; FileOutputStream fails if the
		// target folder doesn't exist.
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(png.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first: Buttons are printed and not descended into, and other ViewGroups
	 * are searched child by child.
	 */
	private void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println(((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
