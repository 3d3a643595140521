package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Names one HSP screen: its action (the name it is registered under), the view class that shows
 * it (null when the project has none) and its parameters, first those of the registered query.
 */
public class HSPUiUri {
	private final String mAction;
	private final String mClassName;
	private final Map<String, String> mParameters = new HashMap<String, String>();

	HSPUiUri(String action, String className, String query) {
		mAction = action;
		mClassName = className;
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					mParameters.put(pair.substring(0, equals), pair.substring(equals + 1));
				}
			}
		}
	}

	public String getAction() {
		return mAction;
	}

	public String getClassName() {
		return mClassName;
	}

	public String getParameter(String key) {
		return mParameters.get(key);
	}

	public void setParameter(String key, String value) {
		mParameters.put(key, value);
	}

	@Override
	public String toString() {
		return "HSPUiUri[" + mAction + ", " + mClassName + ", " + mParameters + "]";
	}
}
