package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Changes the logged-in user's password, given the old one.
 */
public class EditPasswordRequestData extends BaseRequestData {

	private String token;
	private String oldPassword;
	private String newPassword;
	private String againPassword;

	public EditPasswordRequestData(Context ctx, String token, String oldPassword, String newPassword, String againPassword) {
		super(ctx);
		this.token = token;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.againPassword = againPassword;
	}

	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		params.put("token", token);
		params.put("old_password", oldPassword);
		// The new password goes out as "password" and its repeat as "password_again", both as
		// typed.
		params.put("password", newPassword);
		params.put("password_again", againPassword);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_EDIT_PWD_BY_OLD_PASSWORD;
	}
}
