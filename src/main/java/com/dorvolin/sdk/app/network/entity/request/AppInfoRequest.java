/*
 * Requests app information from the user service's getInfo action, sending whatever
 * BaseRequestData builds plus app_id, which is read from app metadata through the context kept in
 * cxt.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

public class AppInfoRequest extends BaseRequestData {
	
	public Context cxt;
	
	public AppInfoRequest(Context ctx) {
		super(ctx);
		cxt=ctx;
	}
	
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(cxt));
		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ct=sys&ac=getInfo";
	}
}
