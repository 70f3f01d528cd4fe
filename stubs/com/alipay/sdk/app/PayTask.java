// Stand-in for the Alipay app's pay SDK (com.alipay.sdk.app.PayTask, no served package): payV2 answers
// the way the Alipay app does when the user leaves without paying ("6001"); only an order info a test has
// put in PAID answers paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayTask {

	/** order infos a test marked paid */
	public static final Set<String> PAID = ConcurrentHashMap.newKeySet();

	public PayTask(Activity activity) {
	}

	/**
	 * showPayLoading is ignored; Alipay shows a loading view.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		boolean paid = PAID.contains(orderInfo);
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "6001");
		result.put("result", paid ? orderInfo : "");
		return result;
	}
}
