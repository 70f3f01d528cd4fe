/*
 * Reads string values from the app's manifest meta-data, for the app id and the Alipay sandbox
 * setting, and strips their first character before returning them.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class MetadataHelper {
	
    /**
     * 获取当前应用的Metadata的meta-data name=SSWL_APPID的值
     *
     * @param context 上下文
     * @return 去掉首字符后的值
     */
    public static String getAppId(Context context) {
        return getMetadataByName(context, "SSWL_APPID");
    }

    /**
     * 获取当前应用的Metadata的meta-data name=ALIPAY_SANDBOX的值
     *
     * @param context 上下文
     * @return 去掉首字符后的值
     */
    public static String getAliSandbox(Context context) {
        return getMetadataByName(context, "ALIPAY_SANDBOX");
    }

    /**
     * 获取当前应用的Metadata的meta-data 的name所对应的数据
     *
     * @param context 上下文
     * @param name    meta-data的name
     * @return 去掉首字符后的值，读取失败时为空字符串
     */
    private static String getMetadataByName(Context context, String name) {
		String metaData = null;
		// A null context or an empty name returns null, not the empty string.
		if (context == null || TextUtils.isEmpty(name)) {
			return metaData;
		}
		try {

			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null)
				return metaData;

			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo == null)
				return metaData;

			Bundle metaDatas = applicationInfo.metaData;
			if (metaDatas != null) {
				// Drops the first character, e.g. "x10086" becomes "10086". A missing or
				// non-string entry makes getString return null, the call throws, and the catch
				// turns the result into "". Without any meta-data bundle, the result stays null.
				metaData = metaDatas.getString(name).substring(1,metaDatas.getString(name).length());
			}

		} catch (Exception e) {
			metaData = "";
		}
		return metaData;
	}

}
