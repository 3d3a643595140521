package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPCore;

import java.util.Locale;

/**
 * The locale the game shows itself in.
 */
public class LocaleUtil {
	public static Locale getLocale() {
		return HSPCore.getInstance().getGameActivity().getResources().getConfiguration().locale;
	}
}
