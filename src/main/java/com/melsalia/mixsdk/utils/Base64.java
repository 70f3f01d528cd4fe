package com.melsalia.mixsdk.utils;

public class Base64 {
	/**
	 * Whole groups of four Base64 characters, "=" only as padding at the end.
	 */
	public static boolean isBase64(String str) {
		// "QQ==" passes, "QQ=" fails the length check, and "" fails the pattern.
		return str != null && str.length() % 4 == 0 && str.matches("[A-Za-z0-9+/]+={0,2}");
	}
}
