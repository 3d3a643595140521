/*
 * Stand-in for the device the game runs on: an accelerometer, a battery that reports its level (as the system's
 * sticky broadcast does), a media player that takes any audio or movie source, and a sound pool
 * that loads any effect and tells its listener when the load is done; the game's package is
 * installed signed, with a certificate made from its name; a mounted external storage and a media
 * store whose pictures are the rows inserted into it (addPicture puts one on the storage there).
 */
package com.welnotor.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Device {
	public static void setUp(Context context, int batteryLevel, boolean plugged) {
		setBattery(context, batteryLevel, plugged);
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PackageInfo installed = Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		if (installed.signatures == null) {
			installed.signatures = new Signature[] { new Signature(context.getPackageName().getBytes()) };
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** Puts the PNG picture on the external storage and into the media store's pictures. */
	public static void addPicture(Context context, byte[] png) throws IOException {
		File file = File.createTempFile("picture", ".png", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
		Files.write(file.toPath(), png);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/** The media store's pictures: the rows inserted, each given an _id; a query gives the columns asked. */
	public static class MediaStoreProvider extends ContentProvider {
		private final List<ContentValues> mRows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			ContentValues row = new ContentValues(values);
			row.put(MediaStore.Images.Media._ID, mRows.size() + 1L);
			mRows.add(row);
			return ContentUris.withAppendedId(uri, mRows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : mRows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@SuppressWarnings("deprecation")
	public static void setBattery(Context context, int level, boolean plugged) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0);
		context.sendStickyBroadcast(battery);
	}

	@Implements(SoundPool.class)
	public static class Sound extends ShadowSoundPool {
		@RealObject SoundPool pool;
		private SoundPool.OnLoadCompleteListener mListener;
		private int mNextId = 1;

		@Override
		@Implementation
		protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
			super.setOnLoadCompleteListener(listener);
			mListener = listener;
		}

		@Implementation
		protected int _load(FileDescriptor fd, long offset, long length, int priority) {
			final int id = mNextId++;
			new Handler(Looper.getMainLooper()).post(() -> {
				if (mListener != null) mListener.onLoadComplete(pool, id, 0);
			});
			return id;
		}
	}
}
