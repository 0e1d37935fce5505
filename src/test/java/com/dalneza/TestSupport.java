/*
 * Shared base for the tests. It runs each one with the Robolectric runner in native graphics mode,
 * so bitmaps are really encoded and decoded. Its helpers find views by text, poll for background
 * work, read chooser targets, and write JPEG photos into the Jacket Suit folder on external
 * storage.
 */
package com.dalneza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the tests do as a user: click a view by its text, wait for the work in the background, keep photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class TestSupport {

	static void click(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		// Clicks the first view matching the text; with no match, get(0) throws.
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls up to 20 times, each round sleeping 100 ms for background threads and then running
		// 100 ms of main looper tasks: about 2 s at most before the final assert.
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/** The Intent that the chooser the activity started last offers. */
	static Intent chosen(Activity activity) {
		// Reads the chooser's EXTRA_INTENT; this takes the next started activity off the queue.
		return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "Jacket Suit");
	}

	/**
	 * Creates the parent folders first; the photo is a blank ARGB bitmap of the given size saved
	 * as JPEG at quality 90.
	 */
	static File writePhoto(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
