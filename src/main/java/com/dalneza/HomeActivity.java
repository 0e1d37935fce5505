/*
 * Home screen settings: the ad id given to the ad SDK, and the screens opened for camera capture
 * and the gallery.
 */
package com.dalneza;

import android.content.Intent;

public class HomeActivity extends BaseHomeActivity {

	@Override
	public String getAdId() {
		return "200000000";
	}

	@Override
	public Intent getCaptureIntent() {
		return new Intent(this, CaptureActivity.class);
	}

	@Override
	public Intent getGalleryIntent() {
		return new Intent(this, GalleryViewActivity.class);
	}
}
