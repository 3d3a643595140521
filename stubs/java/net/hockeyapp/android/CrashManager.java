/*
 * Stand-in for HockeyApp's CrashManager (no registry serves the SDK; its crash server is not
 * rebuilt): records each registration with its app id and whether crashes upload on their own.
 */
package net.hockeyapp.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashManager {
	/** One entry a registration: "appId autoUpload=true|false". */
	public static final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());

	public static void register(Context context, String appIdentifier, CrashManagerListener listener) {
		registrations.add(appIdentifier + " autoUpload=" + (listener != null && listener.shouldAutoUploadCrashes()));
	}
}
