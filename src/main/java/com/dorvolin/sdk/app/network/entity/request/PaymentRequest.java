/*
 * Fetches payment information from the pay service's getPayment action, sending the superclass's
 * parameters plus sdk_version, which is the string passed to the constructor.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import java.util.Map;

public class PaymentRequest extends BaseRequestData {

	private String sdkVersion;
	
	public PaymentRequest(Context ctx,String sdkVersion) {
		super(ctx);
		this.sdkVersion=sdkVersion;
	}
	
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		
		params.put("sdk_version", sdkVersion);
		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return "https://pay.sdk.example/?ct=index&ac=getPayment";
	}
}
