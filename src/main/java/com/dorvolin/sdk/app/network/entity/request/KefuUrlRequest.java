/*
 * Asks the system service for the online customer-service URL; buildRequestParams returns the
 * superclass's map unchanged and adds no parameters of its own.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import java.util.Map;

// 在线客服url请求
public class KefuUrlRequest extends BaseRequestData {

	public KefuUrlRequest(Context ctx) {
		super(ctx);
	}
	
	@Override
	public Map buildRequestParams() {
		return super.buildRequestParams();
	}
	
	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ct=sys&ac=getOnlineKefuUrl";
	}
}
