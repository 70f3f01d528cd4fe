/*
 * A loading dialog is built only through createDialog, which applies a style and layout looked up
 * by name through ResourceUtil, centers the window and stores the instance in a static field. On
 * each window focus change the loading image's animation is started, and setMessage writes to the
 * text view and returns the dialog for chaining. Both steps do nothing until createDialog has run
 * at least once.
 */
package com.melsalia.mixsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.sdk.util.ResourceUtil;

public class AFProgressDialog extends Dialog {
	
	private Context context = null;  
	/**
	 * Holds the dialog from the latest createDialog call; instance methods only test it for null
	 * and then act on their own views.
	 */
	private static AFProgressDialog customProgressDialog = null;  

	private AFProgressDialog(Context context){  
		super(context);  
		this.context = context;  
	}  

	private AFProgressDialog(Context context, int theme) {  
		super(context, theme);  
		this.context = context;  
	}  

	public static AFProgressDialog createDialog(Context context){  
		customProgressDialog = new AFProgressDialog(context, ResourceUtil.getStyleIdentifer(context, "AF_CustomProgressDialog"));  
		customProgressDialog.setContentView(ResourceUtil.getLayoutIdentifier(context, "testchannel_layout_loading"));  
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;  
		return customProgressDialog;  
	}  

	@Override
	public void onWindowFocusChanged(boolean hasFocus){  
		if (customProgressDialog == null){  
			return;  
		}  

		// Animates this dialog's own image.
		ImageView imageView = findViewById(ResourceUtil.getIdIdentifier(context, "testchannel_loading_img"));  
		// hasFocus is not checked, so the animation restarts on both gaining and losing focus.
		Animation animation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimIdentifer(context, "testchannel_loading"));  
		imageView.startAnimation(animation);  
	}  

	/**
	 * Sets the text on this dialog and returns it.
	 */
	public AFProgressDialog setMessage(String strMessage){  
		if (customProgressDialog != null) {  
			TextView tvMsg = findViewById(ResourceUtil.getIdIdentifier(context, "testchannel_loading_tv"));  

			// A layout without this text view silently ignores the message.
			if (tvMsg != null){  
				tvMsg.setText(strMessage);  
			}  
		}  

		return this;  
	}  
}
