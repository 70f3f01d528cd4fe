package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * Token login: the account and the token saved for it.
 */
public class CheckTokenRequest extends BaseRequest {

	private String account;
	private String token;

	public CheckTokenRequest(Context ctx, String account, String token) {
		super(ctx);
		this.account = account;
		this.token = token;
	}

	@Override
	public Map buildRequestParams() {
		// The account goes under the same username key that LoginRequest uses. No app_id or
		// device_id is added.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_USERNAME_PARAM, account);
		params.put(Constants.KEY_TOKEN_PARAM, token);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_CHECK_TOKEN;
	}
}
