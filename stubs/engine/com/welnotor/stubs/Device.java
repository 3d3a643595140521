/*
 * Stand-in for the device the game runs on: an accelerometer, a battery that reports its level (as the system's
 * sticky broadcast does), a media player that takes any audio or movie source, and a sound pool
 * that loads any effect and tells its listener when the load is done; the game's package is
 * installed signed, with a certificate made from its name.
 */
package com.welnotor.stubs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;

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
