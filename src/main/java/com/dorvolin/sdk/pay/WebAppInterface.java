package com.dorvolin.sdk.pay;

import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The pay page's JavaScript bridge "Android": the page reports "success", "error" or "cancel",
 * which goes to the pay screen (what=3).
 */
class WebAppInterface {
	final SYSSWLPayActivity activity;

	WebAppInterface(SYSSWLPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * The WebView calls this on a background thread, not the main one, so the answer goes through
	 * the handler.
	 */
	@JavascriptInterface
	public void payResult(String result) {
		Message msg = new Message();
		msg.what = SYSSWLPayActivity.SDK_PAY_BACK_FLAG;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}
}
