package com.melsalia.mixsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdHelper {
	public static String getUdid(Context context) {
		// Returns null when the setting is absent.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMacAddress(Context context) {
		// On Android 6 and later this gives 02:00:00:00:00:00 instead of the real address.
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
	}

	/**
	 * WIFI or MOBILE for the active network; "" when there is none.
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		// Any network type other than Wi-Fi, Ethernet included, is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}

	/**
	 * 设备公共信息(JSON)
	 */
	public static String getCommonInfo(Context context) {
		// HashMap gives no fixed key order in the JSON.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("udid", getUdid(context));
		map.put("mac", getMacAddress(context));
		map.put("networkType", getNetworkType(context));
		return JoyUtils.createJsonDataFormHashMap(map);
	}
}
