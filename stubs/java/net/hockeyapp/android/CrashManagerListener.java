/*
 * Stand-in for HockeyApp's crash report listener (no registry serves the SDK).
 */
package net.hockeyapp.android;

public abstract class CrashManagerListener {
	public boolean shouldAutoUploadCrashes() {
		return false;
	}
}
