package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;

import com.dorvolin.sdk.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/** The device facts sent with the fastaccess requests. */
public class AccessHttpService {
	/** The application context, set by FastSdk.init. */
	static Context context;

	/** The headers every HttpTask sends (and signs): never null. */
	public static Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// Before FastSdk.init sets the context, the map is empty rather than null.
		if (context != null) {
			headers.put("imei", getIMEI());
			headers.put("packageName", context.getPackageName());
		}
		return headers;
	}

	/** The device id, or "" without the phone-state permission. */
	public static String getIMEI() {
		return DeviceUtil.getIMEI(context);
	}

	public static int getVersionCode(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
