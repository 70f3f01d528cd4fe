// Stand-in for the DataEye tracking SDK's points (com.dataeye.tracking.sdk), which no registry serves:
// keeps each point in memory; a point before DCTrackingAgent is started throws, as callers expect.
package com.dataeye.tracking.sdk.trackingAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DCTrackingPoint {

	public static final List<String> POINTS = new ArrayList<String>();

	public static void createAccount(String accountId) {
		add("createAccount", accountId);
	}

	public static void login(String accountId) {
		add("login", accountId);
	}

	public static void paymentSuccess(String accountId, String orderId, double amount, String currency, String payType) {
		add("paymentSuccess", accountId, orderId, amount, currency, payType);
	}

	private static void add(Object... point) {
		if (DCTrackingAgent.appId == null) {
			throw new IllegalStateException("DCTrackingAgent not started");
		}
		POINTS.add(Arrays.toString(point));
	}
}
