package com.ixrorio.hsp.util;

import java.util.Locale;

/**
 * The service region the HSP screens behave for, after the device's country: Korea, Japan, or
 * global for every other country.
 */
public class HSPLocaleUtil {
	public static boolean isKorea() {
		return Locale.KOREA.getCountry().equals(Locale.getDefault().getCountry());
	}

	public static boolean isJapan() {
		return Locale.JAPAN.getCountry().equals(Locale.getDefault().getCountry());
	}

	public static boolean isGlobal() {
		return !isKorea() && !isJapan();
	}
}
