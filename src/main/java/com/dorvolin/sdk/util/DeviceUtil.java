/*
 * Collects device and app facts as strings: app name and version code, a persistent device id,
 * telephony ids, model, screen size, OS version and a root check. The device id is looked up first
 * in the app's private file and then in a copy under Android/min77/<package> on the SD card. It is
 * generated when both are empty, and written back to both places on every call. Most getters catch
 * failures and return an empty string or a default instead of throwing.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;

public class DeviceUtil {

	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		String appName = "";
		try {
			appName = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(pm).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	public static String getAppVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		int versionCode = -1;
		try {
			versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns "-1" when the package info cannot be found.
		return versionCode + "";
	}

	public static String getDeviceId(Context context) {
		String id = getDeviceIdFromLocal(context);
		if (TextUtils.isEmpty(id)) {
			// A fresh id is generated only when neither stored copy holds a value.
			id = IdGenerator.generate();
		}
		// Saving an existing id too rewrites both copies, so a copy lost from one location is
		// restored from the other.
		saveDeviceIdToLocal(context, id);
		return id;
	}

	private static String getDeviceIdFromLocal(Context context) {
		String key = PrefKeyUtil.getKey("min77_sdk_deviceId");
		StringBuilder sb = new StringBuilder();
		// The relative path is Android/min77/<package>/<key>, built the same way in
		// saveDeviceIdToLocal so reads and writes reach the same file.
		sb.append("Android").append(File.separator).append("min77").append(File.separator).append(context.getPackageName()).append(File.separator).append(key);
		String sdCardPath = sb.toString();
		String id = FileStorage.readFile(context, key);
		if (TextUtils.isEmpty(id)) {
			id = SdCardFileUtil.readSdCardFile(context, sdCardPath);
		}
		return id;
	}

	public static String getIMEI(Context context) {
		String imei = "";
		// Without the phone-state permission, TelephonyManager is not queried and "" is returned.
		if (PermissionUtil.checkPhoneStatePermission(context)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// getDeviceId may return null, and that is mapped to "" here.
		return imei == null ? "" : imei;
	}

	public static String getIMSI(Context context) {
		String imsi = "";
		if (PermissionUtil.checkPhoneStatePermission(context)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = telephonyManager.getSubscriberId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (imsi == null) {
				imsi = "";
			}
		}
		return imsi;
	}

	public static String getModel() {
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	public static String getPackageName(Context context) {
		String packageName = "";
		try {
			packageName = context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}

	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Height comes first, e.g. a 1080x1920 portrait screen gives "1920*1080"; the values
		// follow the current orientation.
		return height + "*" + width;
	}

	public static String getSystemVersion() {
		String version = "";
		try {
			version = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 判断是否是新设备
	 */
	public static boolean isNewDevice(Context context) {
		// A device counts as new when AccountStore holds no saved accounts.
		return AccountStore.getAccounts(context).size() == 0;
	}

	/**
	 * 是否root
	 */
	public static String isRoot() {
		String isRoot = "0";
		try {
			// Returns "1" if an su binary exists at either path, otherwise "0"; an exception while
			// checking also leaves "0".
			if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
				;
			} else {
				isRoot = "1";
			}
		} catch (Exception e) {
		}
		return isRoot;
	}

	private static void saveDeviceIdToLocal(Context context, String deviceId) {
		String key = PrefKeyUtil.getKey("min77_sdk_deviceId");
		StringBuilder sb = new StringBuilder();
		sb.append("Android").append(File.separator).append("min77").append(File.separator).append(context.getPackageName()).append(File.separator).append(key);
		String sdCardPath = sb.toString();
		// FileStorage.writeFile skips empty content, so an empty id is not written to the private
		// file.
		FileStorage.writeFile(context, key, deviceId);
		SdCardFileUtil.writeSdCardFile(context, sdCardPath, deviceId);
	}

}
