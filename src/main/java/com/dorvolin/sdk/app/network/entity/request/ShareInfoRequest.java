/*
 * Requests share information from the share service's getShareInfo action for the token given at
 * construction, which is added to the superclass's parameters under the key token.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import java.util.Map;

public class ShareInfoRequest extends BaseRequestData {

	private String token;
	
	public ShareInfoRequest(Context ctx,String token) {
		super(ctx);
		this.token = token;
	}
	
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("token", token);
		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ct=share&ac=getShareInfo";
	}
}
