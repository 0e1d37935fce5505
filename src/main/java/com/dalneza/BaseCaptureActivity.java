/*
 * Shows one photo and saves it as a JPEG. The photo is either the file given in the filePath extra
 * or a new picture from the camera app. onCreate picks the source, onActivityResult passes the
 * camera file to loadImage, and loadImage downsamples it into mBitmap and the view. onSave writes
 * mBitmap out and opens the gallery screen the subclass supplies.
 */
package com.dalneza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public abstract class BaseCaptureActivity extends BaseActivity {
	/**
	 * Largest width or height, in pixels, allowed for the decoded bitmap.
	 */
	public static int size = 1024;
	private static final int CAMERA = 20;
	private ImageView mImage;
	private Bitmap mBitmap;
	private File mCameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		mImage = (ImageView) findViewById(R.id.imgCapture);
		// Set before either branch because onActivityResult reads it when the camera returns.
		mCameraFile = new File(getExternalCacheDir(), "camera.jpg");
		String filePath = getIntent().getStringExtra("filePath");
		if (filePath != null) {
			loadImage(filePath);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
			startActivityForResult(intent, CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code isn't checked, so every result is treated as the camera's; anything but
		// RESULT_OK closes the screen.
		if (resultCode == RESULT_OK) {
			loadImage(mCameraFile.getAbsolutePath());
		} else {
			finish();
		}
	}

	private void loadImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the dimensions into options; no pixels are decoded.
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Doubles the sample size until both sides fit: 2100x1400 goes 1, 2, 4 and decodes at
		// 525x350. Bounds that can't be read never exceed size, so the loop stops at 1.
		while (options.outWidth / options.inSampleSize > size || options.outHeight / options.inSampleSize > size) {
			options.inSampleSize *= 2;
		}
		mBitmap = BitmapFactory.decodeFile(path, options);
		// Null means the file couldn't be decoded, so the screen closes with a toast.
		if (mBitmap == null) {
			Toast.makeText(getApplicationContext(), "Oops!! Can't read this photo", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mImage.setImageBitmap(mBitmap);
	}

	public void onSave(View view) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name));
		folder.mkdirs();
		try {
			// Each save gets a new name from the current milliseconds; any failure toasts and
			// skips opening the gallery.
			FileOutputStream out = new FileOutputStream(new File(folder, System.currentTimeMillis() + ".jpg"));
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Oops!! Failed to save photo", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
		startActivity(getGalleryIntent());
	}

	public abstract Intent getGalleryIntent();
}
