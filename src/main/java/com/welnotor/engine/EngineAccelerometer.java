/*
 * Registers itself with the system sensor service between enable and disable. Each accelerometer
 * event's three axis values and timestamp are copied out of the event and posted to the GL thread,
 * where the static native overload receives them.
 */
package com.welnotor.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while enabled and hands each reading to native code on the GL
 * thread.
 */
public class EngineAccelerometer implements SensorEventListener {
	private final SensorManager mSensorManager;
	private final Sensor mAccelerometer;

	public EngineAccelerometer(final Context pContext) {
		mSensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public void enable() {
		// SENSOR_DELAY_GAME sets the delivery rate.
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public void disable() {
		// Removes this listener from every sensor it was registered for.
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(final SensorEvent pSensorEvent) {
		if (pSensorEvent.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		// The values are copied into locals before posting, because the framework may reuse the
		// SensorEvent object once this callback returns.
		final float x = pSensorEvent.values[0];
		final float y = pSensorEvent.values[1];
		final float z = pSensorEvent.values[2];
		final long timestamp = pSensorEvent.timestamp;
		EngineActivity.getEngineActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Calls the four-argument static native method, not this listener method again.
				onSensorChanged(x, y, z, timestamp);
			}
		});
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
	}

	private static native void onSensorChanged(float pX, float pY, float pZ, long pTimestamp);
}
