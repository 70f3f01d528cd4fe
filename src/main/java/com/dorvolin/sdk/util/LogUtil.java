package com.dorvolin.sdk.util;

import android.util.Log;

/**
 * SDK log; every level name writes one line under the "dorvolin" tag.
 */
public class LogUtil {

	private static final String TAG = "dorvolin";

	public static void log(String msg) {
		// debug, log and logDebug write at DEBUG. trace and print write at VERBOSE. info and
		// logInfo write at INFO.
		Log.d(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}

	public static void trace(String msg) {
		Log.v(TAG, msg);
	}

	public static void print(String msg) {
		Log.v(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
