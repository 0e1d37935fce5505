/*
 * Turns a picker result into a filesystem path. A file Uri gives its path directly; any other Uri
 * is looked up in the content resolver's DATA column.
 */
package com.dalneza.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class RealPathUtil {

	public static String getPath(Context context, Intent data) {
		Uri uri = data == null ? null : data.getData();
		// Null data or a result without a Uri yields null.
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty result gives null, and finally closes the cursor on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
