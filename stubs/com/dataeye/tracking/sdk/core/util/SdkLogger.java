// Stand-in for the DataEye tracking SDK's logger (no registry serves the SDK).
package com.dataeye.tracking.sdk.core.util;

import android.util.Log;

public class SdkLogger {
	public static void debug(String message) {
		Log.d("DCLOG", message);
	}
}
