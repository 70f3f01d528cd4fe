// Stand-in for ByteDance AppLog's agent (com.ss.android.common.applog), which no registry serves:
// keeps the configuration it was started with and whether the game is in the foreground.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaAgent {

	public static TeaConfig config;
	public static boolean resumed;

	public static void init(TeaConfig config) {
		TeaAgent.config = config;
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}
}
