/*
 * Static helpers around the Bugly crash reporter. They take QYMainActivity.mActivity as their
 * context, so that field must be set before they are called.
 */
package com.pridevio.game;

import android.app.Activity;
import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;

public class TencentBugly {

	public static String AppId = "YOUR_BUGLY_APP_ID";

	static Activity GetMainActivity() {
		return QYMainActivity.mActivity;
	}

	/**
	 * 功能：在onCreate初始化腾讯bugly
	 */
	public static void InitBugly() {
		Activity act = GetMainActivity();
		// Reporting starts for any value other than exactly "false", so "FALSE" still enables it.
		String openBugly = ToolActivity.GetAppConfig(act, "openBugly", "true");
		if (openBugly.equals("false")) {
			ToolActivity.Logger("Java 游戏不启动Bugly");
		} else {
			ToolActivity.Logger("Java 游戏启动Bugly");
			CrashReport.initCrashReport(act, AppId, true);
		}
	}

	/**
	 * 功能：设置Bugly的渠道
	 *
	 * @param channel
	 */
	public static void SetChannel(String channel) {
		// Channel, package and version are passed to CrashReport unchanged.
		CrashReport.setAppChannel(GetMainActivity(), channel);
	}

	public static void SetPackage(String packageName) {
		CrashReport.setAppPackage(GetMainActivity(), packageName);
	}

	public static void SetVersion(String version) {
		CrashReport.setAppVersion(GetMainActivity(), version);
	}

	public static void testNativeCrash() {
	}

	public static void testJavaCrash() {
		Activity main = GetMainActivity();
		Intent intent = new Intent(main, QYMainActivity.class);
		main.startActivity(intent);
	}

	public static void testANRCrash() {
	}

}
