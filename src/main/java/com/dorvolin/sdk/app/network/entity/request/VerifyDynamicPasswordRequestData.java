package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Checks the dynamic password the user typed.
 */
public class VerifyDynamicPasswordRequestData extends BaseRequestData {

	private String token;
	private String dynamicPassword;

	public VerifyDynamicPasswordRequestData(Context ctx, String token, String dynamicPassword) {
		super(ctx);
		this.token = token;
		this.dynamicPassword = dynamicPassword;
	}

	/**
	 * app_id comes from MetadataHelper, not from the caller. The typed password goes under
	 * dynamic_password next to the user's token.
	 */
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		params.put("token", token);
		params.put("dynamic_password", dynamicPassword);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_VERIFY_DYNAMIC_PASSWORD;
	}
}
