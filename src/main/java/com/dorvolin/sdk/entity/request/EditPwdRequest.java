package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * Sets a new password with the token the code check gave.
 */
public class EditPwdRequest extends BaseRequest {

	private String phone;
	private String code;
	private String password;

	public EditPwdRequest(Context ctx, String phone, String code, String password) {
		super(ctx);
		this.phone = phone;
		this.code = code;
		this.password = password;
	}

	@Override
	public Map buildRequestParams() {
		// The code is sent together with the phone and the new password. The put order does not
		// matter, because BaseRequest sorts keys.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_PHONE_PARAM, phone);
		params.put(Constants.KEY_PASSWORD_PARAM, password);
		params.put(Constants.KEY_CODE_PARAM, code);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_EDIT_PWD;
	}
}
