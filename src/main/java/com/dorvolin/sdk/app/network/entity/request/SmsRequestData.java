package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Sends a code to a phone for the logged-in user; type tells what it is for.
 */
public class SmsRequestData extends BaseRequestData {

	private String token;
	private String phone;
	private String type;

	public SmsRequestData(Context ctx, String token, String phone, String type) {
		super(ctx);
		this.token = token;
		this.phone = phone;
		this.type = type;
	}

	/**
	 * app_id is read through MetadataHelper from the inherited mCtx, not passed in. Only token,
	 * phone and type come from the caller.
	 */
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		params.put("token", token);
		params.put("phone", phone);
		params.put("type", type);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_SMS;
	}
}
