/*
 * Robolectric tests of the full-screen viewer, opened on three written photos at a given index.
 * They check the position counter and wrap-around paging, sharing the current photo, the back
 * button, and tap and double tap on the page.
 */
package com.dalneza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

public class PhotoViewerActivityTest extends TestSupport {
	/**
	 * Kept in a field so the share check can compare against these paths.
	 */
	private final ArrayList<String> images = new ArrayList<>();

	private PhotoViewerActivity open(int index) throws Exception {
		// Three 40x30 JPEGs, 0.jpg to 2.jpg, in the photo folder.
		for (int i = 0; i < 3; i++) {
			images.add(writePhoto(new File(folder(), i + ".jpg"), 40, 30).getPath());
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class).putExtra("index", index).putStringArrayListExtra("images", images);
		return Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
	}

	private static String count(PhotoViewerActivity viewer) {
		return ((TextView) viewer.findViewById(R.id.textCount)).getText().toString();
	}

	/**
	 * A down and an up 50 ms apart at the same point, which a gesture detector reads as a tap.
	 */
	private static void tap(View view, long downTime) {
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void pagesRoundAndShares() throws Exception {
		PhotoViewerActivity viewer = open(1);
		// The counter is 1-based: index 1 shows 2/3.
		assertEquals("2/3", count(viewer));
		viewer.findViewById(R.id.imgNext).performClick();
		viewer.findViewById(R.id.imgNext).performClick();
		// Two nexts from 2/3 wrap past the last photo to 1/3; prev from the first wraps to 3/3.
		assertEquals("1/3", count(viewer));
		viewer.findViewById(R.id.imgPrev).performClick();
		assertEquals("3/3", count(viewer));
		viewer.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
		click(viewer, "Share");
		// Share sends the file Uri of the photo on screen, index 2.
		assertEquals(Uri.fromFile(new File(images.get(2))), chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
		click(viewer, "Back");
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void tapTogglesBarsAndDoubleTapZooms() throws Exception {
		PhotoViewerActivity viewer = open(0);
		View page = viewer.findViewById(R.id.imgZoomView);
		// The page fills in the background, so the test waits until it is visible.
		waitUntil(() -> page.getVisibility() == View.VISIBLE);
		View top = viewer.findViewById(R.id.relFullViewTop);
		ViewSwitcher bottom = (ViewSwitcher) viewer.findViewById(R.id.linFullViewBottom);
		assertEquals(View.GONE, top.getVisibility());
		for (int visibility : new int[]{View.VISIBLE, View.GONE}) {
			tap(page, SystemClock.uptimeMillis());
			// Idling 500 ms lets the double-tap timeout pass, so the tap is confirmed as single.
			shadowOf(viewer.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(visibility, top.getVisibility());
			// Each tap flips the bars: shown puts the bottom switcher on child 0, hidden on child
			// 1.
			assertEquals(visibility == View.GONE ? 1 : 0, bottom.getDisplayedChild());
		}
		long now = SystemClock.uptimeMillis();
		tap(page, now);
		// Two taps 150 ms apart count as a double tap, which zooms the page to 2x.
		tap(page, now + 150);
		assertEquals(2f, page.getScaleX(), 0f);
	}
}
