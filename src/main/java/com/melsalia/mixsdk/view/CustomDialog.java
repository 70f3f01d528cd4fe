package com.melsalia.mixsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvolin.sdk.util.ResourceUtil;

public class CustomDialog {

	private static View contentView = null;
	private static boolean mIsCancelable = false;
	
	/**
	 * Returns the text after the first "="; a string without "=" throws
	 * ArrayIndexOutOfBoundsException, and "a=b=c" yields "b".
	 */
	public static String retuenStr(String str) {
		String temp[] = str.split("="); 
		return temp[1];
	}
	
	/**
	 * 公用的弹框
	 * @param context
	 * @param view
	 * @param str
	 * @param width
	 * @param height
	 * @return
	 */
	public static Dialog showDialogchoice(Activity context, int view, String str, int width, int height) {
		// contentView is static, so each call overwrites the view that getContentView returns.
		contentView = LayoutInflater.from(context).inflate(view, null);
		TextView surre = (TextView) contentView.findViewById(ResourceUtil.getIdIdentifier(context, "titleText"));
		surre.setText(str);
		Dialog ld = new Dialog(context, ResourceUtil.getStyleIdentifer(context, "Dialog") );
		ld.setContentView(contentView);
		/* 按空白不取消弹框 */
		ld.setCancelable(mIsCancelable);
		ld.setCanceledOnTouchOutside(false);  
		// Window attributes are read and reapplied only after show, once the window exists.
		ld.show();
		Window dialogWindow = ld.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		return ld;
	}

	/**
	 * 屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity activity) {
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	public static View getContentView() {
		return contentView;
	}

	
	public static void setDialogCancel(Dialog ld, boolean isCancel ) {
		if (ld != null) {
			// Also changes the static default used by every later showDialogchoice call.
			mIsCancelable = isCancel;
			ld.setCancelable(mIsCancelable);
		}
	}
	
	/**
	 * 关闭Dialog
	 * 
	 * @param ld
	 */
	public static void closeDialog(Dialog ld) {
		if (ld != null) {
			ld.dismiss();
		}
	}


}
