/*
 * Stand-in for the Band SDK: the outcome of a login through the Band app.
 */
package com.campmobile.android.bandsdk.listener;

import org.json.JSONObject;

public interface BandLoginListener {
	void onSuccess();

	void onCancel();

	void onFail(JSONObject errorJson);
}
