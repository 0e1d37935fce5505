/*
 * Capture screen that opens the photo grid screen after a successful save.
 */
package com.dalneza;

import android.content.Intent;

public class CaptureActivity extends BaseCaptureActivity {

	@Override
	public Intent getGalleryIntent() {
		return new Intent(this, GalleryViewActivity.class);
	}
}
