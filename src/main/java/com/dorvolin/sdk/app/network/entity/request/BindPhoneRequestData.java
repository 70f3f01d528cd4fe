package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Binds a phone to the logged-in user with the code sent to it.
 */
public class BindPhoneRequestData extends BaseRequestData {

	private String token;
	private String phone;
	private String code;

	public BindPhoneRequestData(Context ctx, String token, String phone, String code) {
		super(ctx);
		this.token = token;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public Map buildRequestParams() {
		// Starts from the base parameters; the keys put below replace any of the same name.
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		params.put("token", token);
		params.put("phone", phone);
		params.put("code", code);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_BIND_PHONE;
	}
}
