/*
 * Verification request built on SignedRequestData. It passes code, appId and time to the
 * superclass constructor and also keeps its own copies; buildRequestParams then puts them as code,
 * app_id and time, replacing any same-named entries already in the superclass map.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import java.util.Map;

// 用户验证请求
public class TokenVerifyRequest extends SignedRequestData {

    private String unused;
	private String code;
	private String appId;
	private String time;
		
	public TokenVerifyRequest(Context ctx,String code, String appId, String time) {
		super(ctx,code,appId,time);
        this.code = code;
        this.appId = appId;
        this.time = time;
	}	
	
	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ct=index&ac=tokenVerity";
	}
	
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("code", code);
		params.put("app_id", appId);
		params.put("time", time);

		return params;
	}
}
