/*
 * Gallery screen wiring: startCapture opens the capture screen, and photos are viewed in
 * PhotoViewerActivity.
 */
package com.dalneza;

import android.content.Intent;

public class GalleryViewActivity extends BaseGalleryViewActivity {

	@Override
	public void startCapture() {
		startActivity(new Intent(this, CaptureActivity.class));
	}

	@Override
	public Intent getViewIntent() {
		return new Intent(this, PhotoViewerActivity.class);
	}
}
