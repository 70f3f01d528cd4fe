/*
 * Shows short toasts centred on the screen, either from given text or from a string resource
 * looked up by name through ResourceUtil.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 类
 */
public class ToastUtil {

	/**
	 * 居中显示字符串资源对应的Toast
	 */
	public static void showResourceToast(Context context, String resourceName) {
		int id = ResourceUtil.getStringIdentifer(context, resourceName);
		// If no string of that name exists, the id is 0 and getString throws
		// Resources.NotFoundException.
		String res = context.getResources().getString(id);
		Toast toast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 居中显示文本Toast
	 */
	public static void showToast(Context context, String res) {
		Toast toast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}
}
