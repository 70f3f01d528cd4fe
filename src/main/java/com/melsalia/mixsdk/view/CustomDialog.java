/*
 * Static helpers for dialogs. showDialog inflates a layout, sets its "titleText" view, wraps it in
 * a styled Dialog that touching outside cannot dismiss, shows it and centers its window. The
 * inflated view is kept in a static field for getContentView. The cancelable flag is a static
 * default that setDialogCancel changes for the given dialog and for later ones. The other helpers
 * read the screen width, split a string and dismiss a dialog.
 */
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
	 * Returns the second piece after splitting on "=", so "key=value" gives "value" and "a=b=c"
	 * gives "b"; input with no "=", or "key=" whose trailing empty piece split drops, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String valueAfterEquals(String str) {
		String parts[] = str.split("="); 
		return parts[1];
	}
	
	/**
	 * 公用的弹框
	 * @param context
	 * @param layoutId
	 * @param title
	 * @param width
	 * @param height
	 * @return
	 */
	public static Dialog showDialog(Activity context, int layoutId, String title, int width, int height) {
		// contentView is static, so each call overwrites the view that getContentView returns.
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		// The layout must contain a TextView whose id is named "titleText", or setText below
		// throws on null.
		TextView titleText = contentView.findViewById(ResourceUtil.getIdIdentifier(context, "titleText"));
		titleText.setText(title);
		Dialog dialog = new Dialog(context, ResourceUtil.getStyleIdentifer(context, "Dialog") );
		dialog.setContentView(contentView);
		/* 按空白不取消弹框 */
		dialog.setCancelable(mIsCancelable);
		dialog.setCanceledOnTouchOutside(false);  
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		// The attributes are written back unchanged; centering comes from setGravity.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		return dialog;
	}

	/**
	 * 屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity activity) {
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		// Width of the default display in pixels, read through the deprecated getWidth, hence the
		// suppression.
		return wm.getDefaultDisplay().getWidth();
	}

	public static View getContentView() {
		return contentView;
	}

	
	public static void setDialogCancel(Dialog dialog, boolean isCancel ) {
		if (dialog != null) {
			// Also changes the static default used by every later showDialog call.
			mIsCancelable = isCancel;
			dialog.setCancelable(mIsCancelable);
		}
	}
	
	/**
	 * 关闭Dialog
	 * 
	 * @param dialog
	 */
	public static void closeDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}


}
