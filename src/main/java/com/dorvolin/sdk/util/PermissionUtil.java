/*
 * Reports whether the app holds a given runtime permission, with shortcuts for writing external
 * storage and reading phone state, and logs the result of each check.
 */
package com.dorvolin.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtil {

    public static boolean checkWriteStoragePermission(Context context) {
       return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // A null or empty permission name returns false without asking the system.
        if (!TextUtils.isEmpty(permission)) {
            int checkStatus = ContextCompat.checkSelfPermission(context,permission);
            if (PackageManager.PERMISSION_DENIED == checkStatus) {
                LogUtil.logInfo(permission + "is denied");
            } else if (checkStatus == PackageManager.PERMISSION_GRANTED) {
                LogUtil.logInfo(permission + "is granted");
            }
            // Only PERMISSION_GRANTED gives true; a denial, or any other status, returns false.
            if (checkStatus == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    public static boolean checkPhoneStatePermission(Context context) {
        return checkPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
