package com.fenralix.hsp.ui.util;

/**
 * Member numbers as members see them.
 */
public class ProfileUtil {
	/** The digits above the tenth name the zone that issued the number; members are shown the rest. */
	private static final long ZONE_DIVISOR = 10000000000L;

	public static long getDisplayMemberNo(long memberNo) {
		return memberNo % ZONE_DIVISOR;
	}
}
