/*
 * Full-screen photo viewer; all its behaviour comes from BasePhotoViewerActivity.
 */
package com.dalneza;

public class PhotoViewerActivity extends BasePhotoViewerActivity {
}
