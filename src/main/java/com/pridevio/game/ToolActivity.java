package com.pridevio.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's log and its app config: the application's meta-data in the manifest.
 */
public class ToolActivity {

	public static void Logger(String msg) {
		Log.i("QYGame", msg);
	}

	/**
	 * The meta-data value of key as text, or def when the manifest does not set it.
	 */
	public static String GetAppConfig(Context context, String key, String def) {
		try {
			Bundle config = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (config != null && config.containsKey(key)) {
				return String.valueOf(config.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger(e.toString());
		}
		return def;
	}
}
