package com.dorvolin.sdk.util;

import java.util.UUID;

public class IdGenerator {

	/**
	 * A new random device ID, 32 hex digits.
	 */
	public static String generate() {
		// Removing the four dashes leaves the UUID's 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
