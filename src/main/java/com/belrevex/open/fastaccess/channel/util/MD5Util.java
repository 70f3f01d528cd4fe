package com.belrevex.open.fastaccess.channel.util;

import com.melsalia.mixsdk.utils.EncryptUtils;

/**
 * Static helper; the hashing itself is left to EncryptUtils.md5.
 */
public class MD5Util {
	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String toMD5(String s) {
		return EncryptUtils.md5(s);
	}
}
