/*
 * Robolectric tests of the photo grid. The gallery loads the photo folder in the background, so
 * each test waits for the progress switcher to flip before checking its targets. These are the
 * listing, the empty state, opening the viewer, delete and share from the long-press menu, and
 * whether New starts the capture screen.
 */
package com.dalneza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class GalleryViewActivityTest extends TestSupport {

	/**
	 * Waits until progressCenter shows its second child, which these tests take as loading done.
	 */
	private static GalleryViewActivity open(Intent intent) throws Exception {
		GalleryViewActivity gallery = Robolectric.buildActivity(GalleryViewActivity.class, intent).setup().get();
		ViewSwitcher progress = (ViewSwitcher) gallery.findViewById(R.id.progressCenter);
		waitUntil(() -> progress.getDisplayedChild() == 1);
		return gallery;
	}

	/** The grid of two photos, once LazyAdapter has drawn each cell. */
	private static GridView grid(GalleryViewActivity gallery) throws Exception {
		GridView grid = (GridView) gallery.findViewById(R.id.gridVphoto);
		assertEquals(2, grid.getCount());
		// getChildCount is checked first so that getChildAt can't return null.
		waitUntil(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(0)).getDrawable() != null && ((ImageView) grid.getChildAt(1)).getDrawable() != null);
		return grid;
	}

	private static GalleryViewActivity withPhotos() throws Exception {
		writePhoto(new File(folder(), "1.jpg"), 40, 30);
		writePhoto(new File(folder(), "2.jpg"), 40, 30);
		return open(null);
	}

	private static void longPress(GridView grid, int option) {
		// Calls the long-click listener directly on the first cell, then clicks the menu item at
		// index option in the dialog that opens; the tests use 1 to delete and 2 to share.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
	}

	@Test
	public void listsPhotosOrSaysNone() throws Exception {
		grid(withPhotos());
		// With the folder emptied, a new gallery keeps progressCenter visible, which stands for
		// the empty state.
		for (File photo : folder().listFiles()) {
			photo.delete();
		}
		assertEquals(View.VISIBLE, open(null).findViewById(R.id.progressCenter).getVisibility());
	}

	@Test
	public void tapOpensViewer() throws Exception {
		GalleryViewActivity gallery = withPhotos();
		GridView grid = grid(gallery);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		IntentForResult viewer = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(PhotoViewerActivity.class.getName(), viewer.intent.getComponent().getClassName());
		// The viewer gets the tapped position and the whole list of paths.
		assertEquals(1, viewer.intent.getIntExtra("index", 0));
		assertEquals(2, viewer.intent.getStringArrayListExtra("images").size());
	}

	@Test
	public void longPressDeletesOrShares() throws Exception {
		GalleryViewActivity gallery = withPhotos();
		GridView grid = grid(gallery);
		longPress(grid, 1);
		// Delete removes the photo from both the adapter and the disk.
		assertEquals(1, grid.getCount());
		assertEquals(1, folder().listFiles().length);
		longPress(grid, 2);
		// Share offers the remaining photo's file Uri through a chooser.
		assertEquals(Uri.fromFile(folder().listFiles()[0]), chosen(gallery).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void newCapturesOnlyWhenOpenedFromHome() throws Exception {
		// direct marks a gallery opened from Home: New then starts capture, otherwise New only
		// finishes back to the caller.
		GalleryViewActivity gallery = open(new Intent().putExtra("direct", true));
		click(gallery, "New");
		assertEquals(CaptureActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gallery.isFinishing());
		gallery = open(null);
		click(gallery, "New");
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertTrue(gallery.isFinishing());
	}
}
