package com.dorvolin.sdk.util;

import java.security.MessageDigest;

public class PrefKeyUtil {

	/**
	 * The storage key for a name: its MD5 in hex, so the file name does not tell what it holds.
	 */
	public static String getKey(String name) {
		StringBuilder sb = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(name.getBytes("utf-8"))) {
				sb.append(String.format("%02x", b));
			}
		} catch (Exception e) {
			return name;
		}
		return sb.toString();
	}
}
