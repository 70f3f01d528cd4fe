package com.dorvolin.sdk.util;

import java.io.Closeable;

public class IoUtil {

	/**
	 * Closes the stream if there is one; a failure to close is ignored.
	 */
	public static void closeQuietly(Closeable closeable) {
		// Null is accepted so a finally block can close a stream that never opened.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
