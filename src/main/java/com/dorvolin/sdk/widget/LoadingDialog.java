/*
 * Shows a full-screen translucent dialog holding only a centered spinner on a transparent
 * background. Touches outside never dismiss it, and canCancel decides whether the back key can.
 * The views use the application context, while the dialog itself belongs to the given activity.
 */
package com.dorvolin.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
	public LoadingDialog(Activity owenerActivity, boolean canCancel){
		super(owenerActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setupLayout(owenerActivity.getApplicationContext(), canCancel);
	}
	
	private void setupLayout(Context ctx, boolean canCancel){
		setCanceledOnTouchOutside(false);
		setCancelable(canCancel);

		FrameLayout layout = new FrameLayout(ctx);
		layout.setBackgroundColor(0x0);
		
		LayoutParams innerV = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		innerV.gravity = Gravity.CENTER;
		layout.addView(new ProgressBar(ctx), innerV);
		
		setContentView(layout);
	}
}
