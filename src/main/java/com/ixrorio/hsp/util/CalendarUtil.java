package com.ixrorio.hsp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the HSP screens write them.
 */
public class CalendarUtil {
	/** The end of a punishment, e.g. "2015.03.01 18:30". */
	public static String getPunishmentDateString(Date date) {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(date);
	}
}
