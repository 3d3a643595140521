package com.ixrorio.hsp.core;

/**
 * The SDK's lock: held while an HSP login screen is in the foreground, released when it pauses
 * or closes.
 */
public class HSPInternalState {
	private static volatile boolean sLock = false;

	public static void lock() {
		sLock = true;
	}

	public static void unlock() {
		sLock = false;
	}

	public static boolean isLock() {
		return sLock;
	}
}
