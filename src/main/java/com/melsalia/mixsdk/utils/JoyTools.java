package com.melsalia.mixsdk.utils;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.APNUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;

/**
 * Thin wrappers that pass straight to the fastaccess channel utilities.
 */
public class JoyTools {
	public static boolean isNullOrEmpty(String str) {
		return Strings.isNullOrEmpty(str);
	}

	public static boolean isNetworkAvailable(Context context) {
		return APNUtil.isNetworkAvailable(context);
	}
}
