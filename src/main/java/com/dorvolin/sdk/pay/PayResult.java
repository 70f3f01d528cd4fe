package com.dorvolin.sdk.pay;

import java.util.Map;

/**
 * The Alipay app's answer: its resultStatus ("9000" is paid) and result text.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		// Either key may be absent, and its getter then returns null.
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
