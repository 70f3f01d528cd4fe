package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * 注册: a new account and its password.
 */
public class RegisterRequest extends BaseRequest {

	private String username;
	private String password;

	public RegisterRequest(Context ctx, String username, String password) {
		super(ctx);
		this.username = username;
		this.password = password;
	}

	@Override
	public Map buildRequestParams() {
		// Sends app_id and device_id with the new credentials. The put order does not matter,
		// because BaseRequest sorts keys before encoding.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_APP_ID_PARAM, MetadataHelper.getAppId(mCtx));
		params.put(Constants.KEY_DEVICE_ID_PARAM, DeviceUtil.getDeviceId(mCtx));
		params.put(Constants.KEY_USERNAME_PARAM, username);
		params.put(Constants.KEY_PASSWORD_PARAM, password);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_REGISTER;
	}
}
