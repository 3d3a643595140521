/*
 * Stand-in for Google Play services' ConnectionResult (no registry serves it): why a connection
 * failed, and the sign-in screen that resolves it. The stand-in's sign-in screen accepts the
 * player at once: starting the resolution signs the player in on this device, then starts the
 * screen for its result.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;

	private final int mErrorCode;
	private final Intent mResolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		mErrorCode = errorCode;
		mResolution = resolution;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public boolean hasResolution() {
		return mResolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		GoogleApiClient.signIn(activity);
		activity.startActivityForResult(mResolution, requestCode);
	}
}
