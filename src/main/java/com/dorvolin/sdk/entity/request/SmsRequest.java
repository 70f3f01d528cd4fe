package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * Sends a code to the phone; type tells what the code is for (reg, phone_login).
 */
public class SmsRequest extends BaseRequest {

	private String phone;
	private String type;

	public SmsRequest(Context ctx, String phone, String type) {
		super(ctx);
		this.phone = phone;
		this.type = type;
	}

	@Override
	public Map buildRequestParams() {
		// type goes under a literal "type" key; unlike SmsRequestData, no token or app_id is
		// added.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_PHONE_PARAM, phone);
		params.put("type", type);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_SMS;
	}
}
