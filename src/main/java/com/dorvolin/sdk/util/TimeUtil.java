package com.dorvolin.sdk.util;

/**
 * 时间操作
 */
public class TimeUtil {

	/**
	 * 秒
	 *
	 * @return 当前时间戳
	 */
	public static String currentTimeSeconds() {
		// Whole seconds, with fractions dropped, e.g. 1700000000999 ms gives "1700000000".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 毫秒
	 *
	 * @return 当前时间戳
	 */
	public static String currentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

}
