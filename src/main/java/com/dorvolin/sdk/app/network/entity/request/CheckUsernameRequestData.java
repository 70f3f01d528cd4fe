package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Asks whether a user name exists.
 */
public class CheckUsernameRequestData extends BaseRequestData {

	private String username;

	public CheckUsernameRequestData(Context ctx, String username) {
		super(ctx);
		this.username = username;
	}

	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		// The username is sent as given, with no trimming or check here.
		params.put("username", username);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_CHECK_USERNAME;
	}
}
