/*
 * Stand-in for the Facebook SDK's Session (sign-in services are not rebuilt): a plain sign-in.
 * An opened session keeps its access token in the app's token cache (shared preferences), as the
 * SDK does, so a later run opens it again from the cache; close() keeps the cached token,
 * closeAndClearTokenInformation() clears it. Status callbacks hear each change of state.
 * openActiveSession signs in at once: with no cached token and the login UI allowed, the new
 * session's token is made from the app id and the app's package; the callback hears of it on the
 * main thread, as after the SDK's login activity.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static final String TOKEN_CACHE = "com.facebook.Session.TokenCache";
	private static final String TOKEN_KEY = "token";
	private static final String BUNDLE_TOKEN_KEY = "com.facebook.Session.token";
	private static Session sActiveSession;

	private final Context mContext;
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
	private SessionState mState;
	private String mAccessToken;

	private Session(Context context, String accessToken) {
		mContext = context.getApplicationContext();
		mAccessToken = accessToken;
		mState = SessionState.OPENED;
		cache(context).edit().putString(TOKEN_KEY, accessToken).commit();
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	/** Opens the active session from the cached token without a login screen; null when none is cached. */
	public static Session openActiveSessionFromCache(Context context) {
		String token = cache(context).getString(TOKEN_KEY, null);
		if (token == null) {
			return null;
		}
		sActiveSession = new Session(context, token);
		return sActiveSession;
	}

	/**
	 * Opens the active session from the cached token or, when the login UI is allowed, by signing
	 * in to the app; null (and no callback) when neither can be.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, String applicationId, StatusCallback callback) {
		Session session = openActiveSessionFromCache(activity);
		if (session == null && allowLoginUI) {
			sActiveSession = session = new Session(activity, "fb." + applicationId + "." + activity.getPackageName());
		}
		if (session != null && callback != null) {
			session.addCallback(callback);
			final Session opened = session;
			final StatusCallback openedCallback = callback;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					openedCallback.call(opened, opened.mState, null);
				}
			});
		}
		return session;
	}

	public final boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	/** The access token; null once cleared. */
	public final String getAccessToken() {
		return mAccessToken;
	}

	/** Keeps the session's state and token in an activity's saved state. */
	public static void saveSession(Session session, Bundle bundle) {
		if (session != null && bundle != null) {
			bundle.putString(BUNDLE_TOKEN_KEY, session.mState == SessionState.OPENED ? session.mAccessToken : null);
		}
	}

	/** The stand-in's sign-in opens at once and starts no login activity, so no result is the session's. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void addCallback(StatusCallback callback) {
		synchronized (mCallbacks) {
			if (!mCallbacks.contains(callback)) {
				mCallbacks.add(callback);
			}
		}
	}

	public final void removeCallback(StatusCallback callback) {
		synchronized (mCallbacks) {
			mCallbacks.remove(callback);
		}
	}

	public final void close() {
		if (mState != SessionState.CLOSED) {
			mState = SessionState.CLOSED;
			List<StatusCallback> callbacks;
			synchronized (mCallbacks) {
				callbacks = new ArrayList<StatusCallback>(mCallbacks);
			}
			for (StatusCallback callback : callbacks) {
				callback.call(this, mState, null);
			}
		}
	}

	public final void closeAndClearTokenInformation() {
		cache(mContext).edit().remove(TOKEN_KEY).commit();
		mAccessToken = null;
		close();
	}

	private static SharedPreferences cache(Context context) {
		return context.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
	}
}
