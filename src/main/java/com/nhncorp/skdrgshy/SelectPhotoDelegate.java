package com.nhncorp.skdrgshy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.welnotor.engine.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes the results of the photo requests (1, 2, 3 and 291) the game started: a picked or taken
 * image is saved under the app's files and its path handed to native code; a cancel or an image
 * that cannot be read is handed on as a failure.
 */
public class SelectPhotoDelegate {
	private static final String TAG = "SelectPhotoDelegate";
	protected static SelectPhotoDelegate mInstance = null;
	protected static Activity mActivity = null;

	protected SelectPhotoDelegate() {
	}

	public static SelectPhotoDelegate getInstance() {
		if (mInstance == null) {
			mInstance = new SelectPhotoDelegate();
		}
		return mInstance;
	}

	public void register(Activity activity) {
		mActivity = activity;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			path = savePhoto(requestCode, data);
		}
		Log.d(TAG, "onActivityResult " + requestCode + " : " + path);
		nativeSelectPhotoResult(requestCode, path != null, path == null ? "" : path);
	}

	/** A picked image comes as a content URI, a taken one as the "data" bitmap extra. */
	private String savePhoto(int requestCode, Intent data) {
		try {
			Bitmap bitmap = null;
			if (data.getData() != null) {
				InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmap = (Bitmap) extras.get("data");
				}
			}
			if (bitmap == null) {
				return null;
			}
			File file = new File(mActivity.getFilesDir(), "photo_" + requestCode + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "savePhoto: " + e.getMessage());
			return null;
		}
	}

	private static native void nativeSelectPhotoResult(int requestCode, boolean success, String path);
}
