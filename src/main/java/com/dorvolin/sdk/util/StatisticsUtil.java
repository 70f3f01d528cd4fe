/*
 * Reports an event named by from to the TCAgent analytics library, then writes that name to the
 * debug log.
 */
package com.dorvolin.sdk.util;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

/**
 * 统计工具类
 */
public class StatisticsUtil {

	public static void logEvent(Activity activity,  String from) {
		TCAgent.onEvent(activity, from);
		LogUtil.logDebug(from);
	}
}
