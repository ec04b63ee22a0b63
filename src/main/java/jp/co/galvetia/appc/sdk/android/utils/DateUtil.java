/*
 * Formats the current time as text.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * The current time in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentDateString(String pattern) {
		// A new formatter is made on each call because SimpleDateFormat isn't thread-safe.
		// Locale.US keeps the digits ASCII whatever the device's locale.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}
}
