package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util;

import java.util.Locale;

/**
 * Call-time texts of the video screens.
 */
public class BaseMethod {

	/**
	 * Seconds as minutes:seconds, e.g. 75 gives "01:15"; minutes go past 59 (3725 gives "62:05").
	 */
	public static String getTimeShowString(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Seconds as minutes:seconds, with hours in front from one hour on: 75 gives "01:15", 3725
	 * gives "01:02:05".
	 */
	public static String getTimeShowStringCheckHour(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		if (seconds < 3600) {
			return getTimeShowString(seconds);
		}
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
