package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * 服务器账号登录 report.
 */
public class ServerLoginRequestData extends BaseRequestData {

	private String appId;
	private String account;
	private String password;
	private String token;
	private String platform;

	public ServerLoginRequestData(Context ctx, String appId, String account, String password, String token, String platform) {
		super(ctx);
		this.appId = appId;
		this.account = account;
		this.password = password;
		this.token = token;
		this.platform = platform;
	}

	/**
	 * Adds the login fields to the superclass map, with account sent under username. Password and
	 * token are both always put, so every request carries both keys.
	 */
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", appId);
		params.put("username", account);
		params.put("password", password);
		params.put("token", token);
		params.put("platform", platform);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_SERVER_LOGIN;
	}
}
