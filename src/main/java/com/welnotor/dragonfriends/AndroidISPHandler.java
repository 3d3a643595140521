package com.welnotor.dragonfriends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.welnotor.engine.Log;

/**
 * Keeps the game's Facebook session across the activity's life, and hands the request ids of a
 * Facebook request link to the game.
 */
public class AndroidISPHandler {
	private static final String TAG = "AndroidISPHandler";
	private static AndroidISPHandler mInstance = null;
	private Activity mActivity = null;

	private final Session.StatusCallback mStatusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			Log.d(TAG, "Facebook session: " + state);
		}
	};

	protected AndroidISPHandler() {
	}

	public static AndroidISPHandler getInstance() {
		if (mInstance == null) {
			mInstance = new AndroidISPHandler();
		}
		return mInstance;
	}

	public void register(Activity activity) {
		mActivity = activity;
	}

	public void onStart() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(mStatusCallback);
		}
	}

	/** A session signed in on an earlier run comes back from the token cache, without a login screen. */
	public void onResume() {
		if (Session.getActiveSession() == null) {
			Session session = Session.openActiveSessionFromCache(mActivity);
			if (session != null) {
				session.addCallback(mStatusCallback);
			}
		}
	}

	/** The session needs nothing on pause: its token stays cached until it is closed and cleared. */
	public void onPause() {
	}

	public void onStop() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.removeCallback(mStatusCallback);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.onActivityResult(mActivity, requestCode, resultCode, data);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		Session.saveSession(Session.getActiveSession(), outState);
	}

	/**
	 * A request link carries the ids as "request_ids=id1,id2"; one opened from the Facebook app
	 * carries the game's link in "target_url". A link without ids is not a request.
	 */
	public void ProcessFacebookRequest(Uri data) {
		String targetUrl = data.getQueryParameter("target_url");
		Uri link = targetUrl != null ? Uri.parse(targetUrl) : data;
		String requestIds = link.getQueryParameter("request_ids");
		if (requestIds == null || requestIds.length() == 0) {
			return;
		}
		Log.d(TAG, "Facebook request ids: " + requestIds);
		nativeProcessFacebookRequest(requestIds.split(","));
	}

	private static native void nativeProcessFacebookRequest(String[] requestIds);
}
