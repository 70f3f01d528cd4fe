/*
 * Saves and reads a floating window's x and y position in the private preferences file
 * "floatWindowXY", so a position saved once can be restored by later reads of either key.
 */
package com.dorvolin.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class FloatWindowPrefs {

	public static void saveFloatWindowPosition(Activity context, int x, int y) {
		Context applicationContext = context.getApplicationContext();
		SharedPreferences settings = context.getSharedPreferences("floatWindowXY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("x", x);
		editor.putInt("y", y);
		// commit() stores both values together and blocks until they are written, so a later read
		// sees the pair.
		editor.commit();
	}

	/**
	 * The key is "x" or "y"; a position that was never saved reads as -100.
	 */
	public static int getFloatWindowPosition(Activity context, String key) {
		Context applicationContext = context.getApplicationContext();
		SharedPreferences settings = context.getSharedPreferences("floatWindowXY", Context.MODE_PRIVATE);
		return settings.getInt(key, -100);
	}
}
