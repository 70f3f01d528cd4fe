package com.dorvolin.sdk.util;

import com.melsalia.mixsdk.utils.EncryptUtils;

public class PrefKeyUtil {

	/**
	 * The storage key for a name: its MD5 in hex, so the file name does not tell what it holds.
	 */
	public static String getKey(String name) {
		// The same name always gives the same key, so stored values can be found again.
		return EncryptUtils.md5(name);
	}
}
