/*
 * Formats epoch milliseconds as dates in the device's time zone with Chinese locale rules, and
 * reports a file's last-modified day as yyyy-MM-dd.
 */
package com.dorvolin.sdk.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期操作类
 */
public class DateUtil {


	public static String formatDate(long time) {
		final String pattern = "yyyy-MM-dd";
		return formatDateWithPattern(time, pattern);
	}

	public static String formatDateWithPattern(long time, String pattern) {
		// A new formatter is built on each call, because SimpleDateFormat is not thread-safe and
		// cannot be shared.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(new Date(time));
	}



	public static String getFileDate(String path) {
		// This value is returned unchanged when the file does not exist.
		String formatTime = "1970-01-01";
		File file = new File(path);
		if (file.exists()) {
			long lastModified = file.lastModified();
			formatTime = formatDate(lastModified);
		}
		return formatTime;
	}
}
