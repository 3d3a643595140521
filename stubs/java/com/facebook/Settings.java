/*
 * Stand-in for the Facebook SDK's Settings (sign-in services are not rebuilt): records each
 * install publication it is asked for.
 */
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Settings {
	/** App ids whose install was published, in call order. */
	public static final List<String> publishedInstalls = Collections.synchronizedList(new ArrayList<String>());

	public static void publishInstallAsync(Context context, String applicationId) {
		publishedInstalls.add(applicationId);
	}
}
