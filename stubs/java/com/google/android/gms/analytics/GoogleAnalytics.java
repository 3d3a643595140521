/*
 * Stand-in for Google Play services analytics (no registry serves it): hands out trackers, which
 * send their hits at once, so dispatching has nothing left to do.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public void dispatchLocalHits() {
	}
}
