// Stand-in for the AppLog analytics SDK (com.ss.android.common.applog, not served by any registry):
// it keeps in memory which screen is in the foreground and how many times screens were resumed.
package com.ss.android.common.applog;

import android.content.Context;

public class AppLog {

	public static Context resumed;
	public static int resumeCount;

	public static synchronized void onResume(Context context) {
		resumed = context;
		resumeCount++;
	}

	public static synchronized void onPause(Context context) {
		if (resumed == context) {
			resumed = null;
		}
	}
}
