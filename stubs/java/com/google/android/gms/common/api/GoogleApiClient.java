/*
 * Stand-in for Google Play services' GoogleApiClient as used for Play Games sign-in (no registry
 * serves it; Google's servers are not rebuilt). connect() finishes on the main thread: connected
 * when the player has signed in on this device (kept in the app's shared preferences), else
 * failed with SIGN_IN_REQUIRED and the sign-in screen as its resolution. Each outcome is recorded.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	/** One entry a connect(): "connected" or "failed <error code>". */
	public static final List<String> connections = Collections.synchronizedList(new ArrayList<String>());
	private static final String SIGN_IN = "com.google.android.gms.games.SignIn";
	private static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

	private final Context mContext;
	private final ConnectionCallbacks mConnectionCallbacks;
	private final OnConnectionFailedListener mOnConnectionFailedListener;

	private GoogleApiClient(Builder builder) {
		mContext = builder.mContext;
		mConnectionCallbacks = builder.mConnectionCallbacks;
		mOnConnectionFailedListener = builder.mOnConnectionFailedListener;
	}

	/** The stand-in's own: what the sign-in screen does when the player accepts (ConnectionResult). */
	public static void signIn(Context context) {
		context.getSharedPreferences(SIGN_IN, Context.MODE_PRIVATE).edit().putBoolean("signedIn", true).commit();
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				boolean signedIn = mContext.getSharedPreferences(SIGN_IN, Context.MODE_PRIVATE).getBoolean("signedIn", false);
				if (signedIn) {
					connections.add("connected");
					mConnectionCallbacks.onConnected(null);
				} else {
					connections.add("failed " + ConnectionResult.SIGN_IN_REQUIRED);
					mOnConnectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN)));
				}
			}
		});
	}

	public static final class Builder {
		private final Context mContext;
		private final ConnectionCallbacks mConnectionCallbacks;
		private final OnConnectionFailedListener mOnConnectionFailedListener;

		public Builder(Context context, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
			mContext = context;
			mConnectionCallbacks = connectedListener;
			mOnConnectionFailedListener = connectionFailedListener;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
