package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.ProgressDialog;

/** HttpTask's wait dialog: the platform's ProgressDialog with the given message. */
public class MyProgressDialog extends ProgressDialog {
	public MyProgressDialog(Activity activity, String message) {
		super(activity);
		setMessage(message);
	}
}
