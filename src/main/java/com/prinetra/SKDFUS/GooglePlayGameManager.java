package com.prinetra.SKDFUS;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welnotor.engine.Log;

/**
 * Signs the player in to Google Play games when the game starts. A failed connection that has a
 * resolution (the sign-in screen) is resolved once; the screen's result resumes the connection.
 */
public class GooglePlayGameManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "GooglePlayGameManager";
	// request code of the sign-in screen
	private static final int RC_SIGN_IN = 9001;
	private static GooglePlayGameManager mInstance = null;
	private Activity mActivity = null;
	private GoogleApiClient mGoogleApiClient = null;
	private boolean mResolvingConnectionFailure = false;

	protected GooglePlayGameManager() {
	}

	public static GooglePlayGameManager getInstance() {
		if (mInstance == null) {
			mInstance = new GooglePlayGameManager();
		}
		return mInstance;
	}

	public void register(Activity activity) {
		mActivity = activity;
		mResolvingConnectionFailure = false;
		mGoogleApiClient = new GoogleApiClient.Builder(activity, this, this).build();
		mGoogleApiClient.connect();
	}

	/** Only the sign-in screen's result is the manager's; a player who backed out stays signed out. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_SIGN_IN) {
			return;
		}
		GooglePlayGameManager manager = getInstance();
		manager.mResolvingConnectionFailure = false;
		if (resultCode == Activity.RESULT_OK) {
			manager.mGoogleApiClient.connect();
		} else {
			Log.d(TAG, "sign-in cancelled: " + resultCode);
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d(TAG, "signed in");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (mResolvingConnectionFailure) {
			return;
		}
		if (result.hasResolution()) {
			try {
				mResolvingConnectionFailure = true;
				result.startResolutionForResult(mActivity, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// the sign-in screen is gone: try again
				mResolvingConnectionFailure = false;
				mGoogleApiClient.connect();
			}
		} else {
			Log.d(TAG, "sign-in failed: " + result.getErrorCode());
		}
	}
}
