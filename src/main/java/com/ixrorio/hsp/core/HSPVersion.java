package com.ixrorio.hsp.core;

/**
 * The version of the HSP SDK, sent with the messages that report it.
 */
public class HSPVersion {
	private static final String HSP_VERSION = "1.3.0";

	public static String getHSPVersion() {
		return HSP_VERSION;
	}
}
