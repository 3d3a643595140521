/*
 * Stand-in for Google Play services analytics' Tracker: keeps the fields set on it and every hit
 * sent, each hit merged with those fields as the real tracker sends them.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	/** Every hit any tracker sent, in order; "&tid" names the tracker's tracking id. */
	public static final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();
	private final Map<String, String> mFields = new HashMap<String, String>();

	Tracker(String trackingId) {
		mFields.put("&tid", trackingId);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		mFields.put("&ate", enabled ? "1" : "0");
	}

	public void set(String key, String value) {
		mFields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(mFields);
		hit.putAll(params);
		synchronized (sentHits) {
			sentHits.add(hit);
		}
	}
}
