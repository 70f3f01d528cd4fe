package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * Checks a code sent to the phone.
 */
public class CheckEditPwdCodeRequest extends BaseRequest {

	private String phone;
	private String code;

	public CheckEditPwdCodeRequest(Context ctx, String phone, String code) {
		super(ctx);
		this.phone = phone;
		this.code = code;
	}

	@Override
	public Map buildRequestParams() {
		// Only the common imei and imsi from the superclass join phone and code; no app_id or
		// device_id is sent.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_PHONE_PARAM, phone);
		params.put(Constants.KEY_CODE_PARAM, code);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_CHECK_EDIT_PWD_SMS;
	}
}
