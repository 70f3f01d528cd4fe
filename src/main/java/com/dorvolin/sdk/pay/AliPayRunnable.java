package com.dorvolin.sdk.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays the order info with the Alipay app off the main thread and posts its answer (what=2) to the
 * pay screen.
 */
class AliPayRunnable implements Runnable {
	final SYSSWLPayActivity activity;
	final String orderInfo;

	AliPayRunnable(SYSSWLPayActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// payV2 blocks until the Alipay app answers, so this must run off the main thread; true
		// asks for its loading view.
		Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
		Message msg = new Message();
		msg.what = SYSSWLPayActivity.SDK_ALI_PAY_FLAG;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}
}
