package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * Sends a password-reset code to the account's phone.
 */
public class SendEditPwdSmsRequest extends BaseRequest {

	private String phone;

	public SendEditPwdSmsRequest(Context ctx, String phone) {
		super(ctx);
		this.phone = phone;
	}

	@Override
	public Map buildRequestParams() {
		// Only the phone is added beside imei and imsi; no token, app_id or code goes with it.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_PHONE_PARAM, phone);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_SEND_EDIT_PWD_SMS;
	}
}
