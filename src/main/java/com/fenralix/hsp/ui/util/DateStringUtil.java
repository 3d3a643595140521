package com.fenralix.hsp.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the profile screens' lists.
 */
public class DateStringUtil {
	/** The day of the date, e.g. "2015.03.01". */
	public static String getDateString(Date date) {
		return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
	}
}
