/*
 * Robolectric tests of the capture screen, started with a file path or without one, which asks for
 * the camera. They check downscaling, the camera result and cancel paths, saving into the photo
 * folder, and how an unreadable path is handled. Photos are real JPEGs written by
 * TestSupport.writePhoto.
 */
package com.dalneza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CaptureActivityTest extends TestSupport {

	/**
	 * setup runs create, start and resume, so onCreate has already loaded the photo or asked for
	 * the camera.
	 */
	private static CaptureActivity launch(String filePath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("filePath", filePath);
		return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
	}

	private static String photo(int width, int height) throws Exception {
		return writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "suit.jpg"), width, height).getPath();
	}

	/**
	 * Reads the bitmap actually placed in the capture ImageView.
	 */
	private static Bitmap shown(CaptureActivity capture) {
		return ((BitmapDrawable) ((ImageView) capture.findViewById(R.id.imgCapture)).getDrawable()).getBitmap();
	}

	@Test
	public void largePhotoIsScaledToFit() throws Exception {
		// 2100x1400 reaches a sample size of 4, about 525x350: within size and still 3:2.
		Bitmap bitmap = shown(launch(photo(2100, 1400)));
		assertTrue(bitmap.getWidth() <= BaseCaptureActivity.size && bitmap.getHeight() <= BaseCaptureActivity.size);
		assertEquals(1.5, bitmap.getWidth() / (double) bitmap.getHeight(), 0.01);
	}

	@Test
	public void cameraPhotoIsShownOrCancelCloses() throws Exception {
		CaptureActivity capture = launch(null);
		IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Writes the photo where the camera intent asked for it, as a camera app would, before
		// returning RESULT_OK.
		writePhoto(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40, 30);
		shadowOf(capture).receiveResult(camera.intent, CaptureActivity.RESULT_OK, null);
		// 40x30 is under size, so it is decoded at full width.
		assertEquals(40, shown(capture).getWidth());
		capture = launch(null);
		// A fresh activity gets a cancel for the camera request and must finish.
		shadowOf(capture).receiveResult(camera.intent, CaptureActivity.RESULT_CANCELED, null);
		assertTrue(capture.isFinishing());
	}

	@Test
	public void saveWritesJpegAndOpensGallery() throws Exception {
		CaptureActivity capture = launch(photo(40, 30));
		click(capture, "Save");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Relies on the folder_name resource naming the folder that folder() returns.
		assertTrue(folder().listFiles()[0].getName().endsWith(".jpg"));
		assertEquals(GalleryViewActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unreadablePhotoCloses() {
		// The missing file decodes to null, so loadImage toasts and finishes.
		CaptureActivity capture = launch("/no/such/photo.jpg");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Can't read"));
		assertTrue(capture.isFinishing());
	}
}
