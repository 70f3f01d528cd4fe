/*
 * Wraps android.util.Log, using the tag "fastaccess" when the caller gives none. Debug and info
 * messages are raised to warnings whenever the file log_flag.belrevex.w exists in /sdcard, and
 * that file is checked on every such call.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;

public class LogUtil {

	public static void d(String msg) {
		d("fastaccess", msg);
	}

	public static void i(String msg) {
		i("fastaccess", msg);
	}

	public static void w(String msg) {
		w("fastaccess", msg);
	}
	
	public static void w(String msg,Throwable tr) {
		w("fastaccess", msg,tr);
	}

	public static void e(String msg) {
		e("fastaccess", msg);
	}

	public static void e(String msg, Throwable tr) {
		e("fastaccess", msg, tr);
	}

	public static void d(String tag, String msg) {
		// Only debug messages get the calling thread's name appended, e.g.
		// "msg-belrevex_http_task_1".
		msg += "-" + Thread.currentThread().getName();
		if (logAsWarn()) {
			w(tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (logAsWarn()) {
			w(tag, msg);
		} else {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
	
	public static void w(String tag, String msg,Throwable tr) {
		Log.w(tag, msg,tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	@SuppressLint("SdCardPath")
	private static boolean logAsWarn() {
		String fileName = "log_flag" + ".belrevex" + ".w";
		return (new File("/sdcard/" + fileName)).exists();
	}
}
