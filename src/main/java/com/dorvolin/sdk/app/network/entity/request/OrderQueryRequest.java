/*
 * Queries one order on the pay service by adding the order number and user id given at
 * construction, as order_sn and uid, to the superclass's parameters.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import java.util.Map;

// 订单查询请求
public class OrderQueryRequest extends BaseRequestData {

	private String orderSn;
	private String uid;
	
	public OrderQueryRequest(Context ctx, String orderSn, String uid) {
		super(ctx);
		this.orderSn = orderSn;
		this.uid = uid;
	}
	
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("order_sn", orderSn);
		params.put("uid", uid);

		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return "https://pay.sdk.example/query?ct=index";
	}
}
