package com.ixrorio.hsp.util;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The device's external storage and the pictures on it.
 */
public class ExternalDeviceInfoUtil {
	/** Whether the external storage is mounted for reading and writing. */
	public static boolean isSdcardUsable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Whether the media store holds at least one picture on the external storage. */
	public static boolean hasImages() {
		Cursor cursor = ResourceUtil.getContext().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, null, null, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}
}
