/*
 * Runs the runtime-permission flow for an Activity. requestPermissions drops permissions already
 * granted and registers the Permission under a request code in a static map. It then asks the
 * system, sends the user to a settings screen, or runs callBack when nothing is missing. The
 * system answer comes back through onRequestPermissionsResult and a return from settings through
 * onActivityResult; both look up the code, unregister it and re-enter requestPermissions until the
 * set is empty. Support-library calls go through reflection on methods that isNeedGoRequest
 * resolves once, so it must run before the check and request helpers.
 */
package com.belrevex.open.fastaccess.channel.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: PermissionUtil
 * @Description: 在需要在activity重写onRequestPermissionsResult方法进行回调 页面没有出现可能是被授权了或其他情况
 */
public class PermissionUtil {
    /**
     * Pending requests keyed by request code. An entry lives until its result arrives, the
     * nothing-missing path removes it, or a settings screen returns. The settings screens are
     * started with this same key, which is how onActivityResult finds the Permission.
     */
    private static final Map<Integer, Permission> permissionCallBacks = new HashMap<Integer, Permission>();

	public static void requestPermissions(final Activity activity,
			Permission prmission) {
        // Below Android M, or when the support-library methods could not be resolved, no request
        // is made and callBack runs at once.
        if (!isNeedGoRequest(activity)) {
            prmission.callBack();
        } else {
            // Also removes every permission already granted from the shared map, so the later
            // steps see only the missing ones.
            int checkFlag = checkPermisssion(activity, prmission);
            // Range 0..99999, derived from the clock. A code still waiting for its result is not
            // taken again: a request in the same millisecond gets the next free code.
            int code = (int) (System.currentTimeMillis() % 100000);
            while (permissionCallBacks.containsKey(code)) {
                code = (code + 1) % 100000;
            }
            final int requestCode = code;
            // Registered before any request or dialog so that either result path can find this
            // Permission by its code.
            permissionCallBacks.put(requestCode, prmission);
            if (checkFlag == 1) {
                // Flag 1 means some permission is refused with no rationale to show. The system
                // prompt is still used until this Permission has been refused twice; after that
                // the details are shown and the user is sent to settings.
                if (!prmission.isDenied()) {
                    requestPermissions(activity, prmission, requestCode);
                } else {
                    new AlertDialog.Builder(activity).setTitle("\u8bbe\u7f6e\u6743\u9650")
                            .setMessage(prmission.getDetails())
                            .setPositiveButton("\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The || chain stops at the first screen that starts, because
                                    // each helper returns false when its screen cannot be opened;
                                    // the generic application details screen is tried last. Every
                                    // attempt uses requestCode, so coming back from the screen
                                    // re-enters the flow through onActivityResult.
                                    boolean jumpsucc = gotoMiuiPermission(activity, requestCode) ||
                                            gotoMeizuPermission(activity, requestCode) ||
                                            gotoHuaWeiPermission(activity, requestCode) ||
                                            gotoViVoPermission(activity, requestCode) ||
                                            gotoSonyPermission(activity, requestCode) ||
                                            gotoLGPermission(activity, requestCode) ||
                                            goto360Permission(activity, requestCode)||
                                            gotoLetvPermission(activity, requestCode)||
                                            goAppDetailSettingIntent(activity, requestCode);
                                    if(!jumpsucc) {
                                        Toast.makeText(activity, "\u8bf7\u8fdb\u5165\u624b\u673a\u7684\u5e94\u7528\u6743\u9650\u7ba1\u7406\u91cc\u7ed9\u4e88\u6e38\u620f\u5fc5\u987b\u7684\u6743\u9650", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }).show();
                }
            } else if (checkFlag == 0) {
                requestPermissions(activity, prmission, requestCode);
            } else if (checkFlag == -1) {
                // Flag -1 means nothing is missing, so the entry registered above is dropped right
                // after the callback.
                prmission.callBack();
                permissionCallBacks.remove(requestCode);
            }
        }
    }

    private static Method requestPermissions;

    private static void requestPermissions(final Activity activity, Permission prmission, final int requestCode){
        // Null when resolution failed or when isNeedGoRequest has not run yet; in that case no
        // request is sent. Exceptions from the call are only printed.
        if(requestPermissions != null) {
            try {
                requestPermissions.invoke(null, activity, prmission.getPermissions(), requestCode);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cached answer of isNeedGoRequest: null until it is first computed, then reused by every
     * later call.
     */
    private static Boolean isNeedGoRequest;

    private static Method checkSelfPermission;
    private static Method shouldShowRequestPermissionRationale;
    private static boolean isNeedGoRequest(Activity activity) {
        if (isNeedGoRequest != null) {
            return isNeedGoRequest;
        }
        // Below M the answer becomes false, but the support-library methods are still resolved. A
        // failed lookup also makes it false and is logged.
        isNeedGoRequest = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isNeedGoRequest = false;
        }
        try{
            // Looking up these classes by name keeps the support library optional at compile time.
            // A Method field stays null if a lookup before it fails.
            Class<?> clazzContextCompat = Class.forName("android.support.v4.content.ContextCompat");
            checkSelfPermission = clazzContextCompat.getMethod("checkSelfPermission", Context.class, String.class);
            Class<?> clazzActivityCompat = Class.forName("android.support.v4.app.ActivityCompat");
            shouldShowRequestPermissionRationale = clazzActivityCompat.getMethod("shouldShowRequestPermissionRationale", Activity.class, String.class);
            requestPermissions = clazzActivityCompat.getMethod("requestPermissions", Activity.class, String[].class, int.class);
        }catch (Exception e) {
            LogUtil.e("\u6b64\u5305\u672a\u63a5\u5165Android support-V4\u6216V4\u7248\u672c\u8f83\u4f4e\uff0c\u5bf9\u6743\u9650\u83b7\u53d6\u652f\u6301\u6709\u95ee\u9898");
            isNeedGoRequest = false;
        }
        return isNeedGoRequest;
    }

    /**
     * 检查权限是否已授予，已授予的权限会被移除 <br>
     *
     * @return 没有需要设置的权限返回-1<br>
     *         有未授予且不再显示申请说明的权限，返回1<br>
     *         其他情况返回0
     */
    protected static int checkPermisssion(Activity activity, Permission permissions) {
        // Example: with A granted, B refused with a rationale and C refused without one, A is
        // removed and the result is 1. Once the flag is 1, a later permission never lowers it back
        // to 0. If every permission is granted, the map ends empty and the result is -1.
        int flag = 0;
        // toArray returns a new array of the keys, so removing entries inside this loop does not
        // disturb the iteration.
        for (String prmission : permissions.getPermissions()) {
            Integer hasPermission = checkSelfPermission(activity, prmission);
            // A null result, which comes from a failed reflective call, falls to the else branch,
            // and the permission is removed as if it were granted.
            if (hasPermission != null && hasPermission != PackageManager.PERMISSION_GRANTED) {
                Boolean shouldShowRationale = shouldShowRequestPermissionRationale(activity, prmission);
                if (shouldShowRationale != null && shouldShowRationale == false) {
                    flag = 1;
                }
            } else {
                permissions.removePermission(prmission);
            }
        }
        if (permissions.getPermissions().length <= 0) {
            flag = -1;
        }
        return flag;
    }

    private static Integer checkSelfPermission(Activity activity, String prmission){
        // Both reflective helpers return null instead of throwing when the call fails, and leave
        // the decision to the caller.
        Integer result = null;
        try{
            result = (Integer)checkSelfPermission.invoke(null, activity, prmission);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private static Boolean shouldShowRequestPermissionRationale(Activity activity, String prmission){
        Boolean result = null;
        try{
            result = (Boolean)shouldShowRequestPermissionRationale.invoke(null, activity, prmission);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * @Title: onRequestPermissionsResult
	 * @Description: 需要在activity重写onRequestPermissionsResult方法进行回调
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 * @return: void
	 */
	public static void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
        Permission callBack = permissionCallBacks.get(requestCode);

        if (callBack != null) {
            int length = permissions.length;
            // Loops over the returned names, so grantResults must be at least as long. Granted
            // names are removed. Refused names are removed only once the Permission has already
            // been refused twice and the name has no hint, so names with a hint stay to be asked
            // again.
            for (int i = 0; i < length; i++) {
                //同意的权限
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callBack.removePermission(permissions[i]);
                }
                // 如果失败而且支持再次请求的，移除不需要再次请求的权限
                else if (callBack.isDenied() && TextUtils.isEmpty(callBack.getDetailsByPermission(permissions[i]))) {
                    callBack.removePermission(permissions[i]);
                }
            }
            // The code is freed before re-entering requestPermissions, which picks a fresh one.
            permissionCallBacks.remove(requestCode);

            // Trace: the first refusal finds the count at 0, keeps the names, raises the count to
            // 1 and asks again. After the second refusal the count is 2, so the next pass sends
            // flag 1 cases to the settings dialog instead of the system prompt.
            if (callBack.getPermissions().length > 0) {
                callBack.setDenied();
                requestPermissions(activity, callBack);
            } else {
                callBack.callBack();
            }
        }
    }

    public static void onActivityResult(Context context, int requestCode,
            int resultCode, Intent data) {
        Permission permission = permissionCallBacks.get(requestCode);
        if (permission != null) {
            // Any result from a settings screen started with this code restarts the whole flow,
            // which checks the grants again. The context must be an Activity for the cast.
            permissionCallBacks.remove(requestCode);
            requestPermissions((Activity) context, permission);
        }
	}

    /**
     * @Title: onDotNeedRequest
     * @Description: 在不需要申请的设备，模拟请求权限结果
     * @param permissions
     * @return: void
     */
    protected static void onDotNeedRequest(Activity mActivity, Permission permissions) {
        // Builds grant results from PackageManager.checkPermission for each name and feeds them to
        // onRequestPermissionsResult as if the system had answered. Granted names are then removed
        // and the usual callback or new request follows.
        int[] permissionCheckInt = new int[permissions.getPermissions().length];
        PackageManager pm = mActivity.getPackageManager();
        String pkgName = mActivity.getPackageName();
        for (int i = 0, len = permissionCheckInt.length; i < len; ++i) {
            permissionCheckInt[i] = pm.checkPermission(permissions.getPermissions()[i], pkgName);
        }

        // The code comes straight from the clock, without the free-code search that
        // requestPermissions uses; put replaces any entry already stored under that value.
        int requestCode = (int)(System.currentTimeMillis() % 100000);
        permissionCallBacks.put(requestCode, permissions);
        onRequestPermissionsResult(mActivity, requestCode, permissions.getPermissions(), permissionCheckInt);
    }

    public static boolean gotoMiuiPermission(Activity activity, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // Reads a system property. Only the values V6 to V9 select one of two editor activities;
        // any other value, including null, returns false so the caller's chain moves on.
        String rom = getMiuiVersion();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
        } else {
            //获取权限失败，采用原始方法
            return false;
        }

        intent.putExtra("extra_pkgname", activity.getPackageName());
        return startSetting(activity, intent, "\u5c0f\u7c73", requestCode);
    }

    /**
     * Any exception from starting the activity, such as no matching component on this device, is
     * logged and turned into false.
     */
    private static boolean startSetting(Activity activity, Intent intent, String msg, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            LogUtil.e("\u627e\u4e0d\u5230" + msg + "\u7684\u5e94\u7528\u6743\u9650\u8bbe\u7f6e\u9875\n" + e.getMessage());
            return false;
        }
    }

    public static boolean gotoMeizuPermission(Activity activity, int requestCode) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "\u9b45\u65cf", requestCode);
    }

    public static boolean gotoHuaWeiPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
        intent.setComponent(comp);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "\u534e\u4e3a", requestCode);
    }

    public static boolean gotoViVoPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        ComponentName comp = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity");
        intent.setComponent(comp);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "ViVo", requestCode);
    }

    public static boolean gotoSonyPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
        intent.setComponent(comp);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "SONY", requestCode);
    }

    public static boolean gotoLGPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
        intent.setComponent(comp);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "LG", requestCode);
    }

    public static boolean gotoLetvPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps");
        intent.setComponent(comp);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "\u4e50\u89c6", requestCode);
    }

    public static boolean goto360Permission(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName comp = new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");//권한관리
        intent.setComponent(comp);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "360", requestCode);
    }
	
	public static boolean goAppDetailSettingIntent(final Activity context, int requestCode) {
		Intent intent = new Intent();

		// On API 9 and later the standard application details action is used with a package: URI.
		// Older levels fall back to an explicit settings activity and pass the package name as an
		// extra.
		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction(
					"android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package",
					context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					context.getPackageName());
		}
		return startSetting(context, intent, "\u624b\u673a", requestCode);
	}

    /**
     * Runs getprop for the property and returns the first output line, which is null when nothing
     * is printed. An IOException also returns null.
     */
    private static String getMiuiVersion() {
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
