package com.dorvolin.sdk.entity.response;

import com.dorvolin.sdk.config.Constants;

import org.json.JSONObject;

/**
 * The user name and password a login answered with (a guest account gets both from the server).
 */
public class UserInfoResponse {

	private String username;
	private String password;

	public UserInfoResponse(LoginResponseData loginData) {
		JSONObject data = loginData.getDataJSON();
		// Both values fall back to "" on null data, and optString gives "" for missing keys, so
		// neither getter returns null.
		username = data == null ? "" : data.optString(Constants.KEY_USERNAME);
		password = data == null ? "" : data.optString(Constants.KEY_PASSWORD_PARAM);
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
