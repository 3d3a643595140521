/*
 * Stand-in for the device the game runs on: a battery that reports its level (as the system's
 * sticky broadcast does) and a media player that takes any audio or movie source.
 */
package com.welnotor.stubs;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Device {
	public static void setUp(Context context, int batteryLevel, boolean plugged) {
		setBattery(context, batteryLevel, plugged);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@SuppressWarnings("deprecation")
	public static void setBattery(Context context, int level, boolean plugged) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0);
		context.sendStickyBroadcast(battery);
	}
}
