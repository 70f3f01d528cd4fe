package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * 登录: account and password (or the token saved for it).
 */
public class LoginRequest extends BaseRequest {

	private String username;
	private String password;

	public LoginRequest(Context ctx, String username, String password) {
		super(ctx);
		this.username = username;
		this.password = password;
	}

	@Override
	public Map buildRequestParams() {
		// Only username and password are added; unlike RegisterRequest, no app_id or device_id is
		// sent.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_USERNAME_PARAM, username);
		params.put(Constants.KEY_PASSWORD_PARAM, password);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_LOGIN;
	}
}
