package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Values an HSP screen leaves, by key, for the screen it opens.
 */
public class AppBundle {
	private static final Map<String, Object> sBundle = new HashMap<String, Object>();

	public static synchronized void setBundle(String key, Object value) {
		sBundle.put(key, value);
	}
}
