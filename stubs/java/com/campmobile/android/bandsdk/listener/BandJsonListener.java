/*
 * Stand-in for the Band SDK: the answer of one Band request, its JSON (result_code and
 * result_data, or result_code and the error's message).
 */
package com.campmobile.android.bandsdk.listener;

import org.json.JSONObject;

public interface BandJsonListener {
	void onSuccess(JSONObject result);

	void onError(JSONObject result);
}
