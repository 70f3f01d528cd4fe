package com.melsalia.mixsdk.utils;

import java.security.InvalidKeyException;

public class AESUtils {
	/**
	 * This build holds no default key, so encrypted config files are refused; its config ships plain.
	 */
	public static String decryptWithDefaultKey(String text) throws InvalidKeyException {
		// Throws for every input, empty or null text included.
		throw new InvalidKeyException("no default key in this build");
	}
}
