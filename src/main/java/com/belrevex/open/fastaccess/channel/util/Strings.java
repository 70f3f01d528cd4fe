package com.belrevex.open.fastaccess.channel.util;

public class Strings {
	public static boolean isNullOrEmpty(String s) {
		// Null is checked first, so a null string never reaches length().
		return s == null || s.length() == 0;
	}
}
