package com.melsalia.mixsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorvolin.sdk.util.DeviceUtil;

import java.util.Map;

import org.json.JSONObject;

public class JoyUtils {
	/**
	 * 系统退出界面: 确定后结束游戏Activity
	 */
	public static void exitSDK(final Activity activity) {
		// Needs the main thread and a running activity, because AlertDialog.show requires both.
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Finishes only this activity; other activities and the process keep
						// running.
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Without the phone-state permission the system refuses the id; that gives "".
	 */
	public static String getImei(Context context) {
		return DeviceUtil.getIMEI(context);
	}

	public static String createJsonDataFormHashMap(Map<String, Object> map) {
		// A null map throws NullPointerException.
		return new JSONObject(map).toString();
	}
}
