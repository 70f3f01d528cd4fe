package com.belrevex.open.fastaccess.channel.util;

import java.security.MessageDigest;

public class MD5Util {
	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String toMD5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
