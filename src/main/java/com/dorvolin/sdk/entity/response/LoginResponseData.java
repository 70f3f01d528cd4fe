package com.dorvolin.sdk.entity.response;

import com.dorvolin.sdk.config.Constants;

import org.json.JSONObject;

/**
 * 登录结果: the token and the user of a successful login.
 */
public class LoginResponseData extends BaseResponse {

	/**
	 * No initializers: the fields are filled during super().
	 */
	private String token;
	private String userId;
	private String userName;
	private String authType;

	public LoginResponseData(String rawResponse) {
		super(rawResponse);
	}

	@Override
	protected void parseDataJSON(JSONObject data) {
		// Null data leaves all four fields null, while a present object lacking a key yields "".
		// auth_type uses a literal key, not a Constants one.
		if (data != null) {
			token = data.optString(Constants.KEY_TOKEN);
			userId = data.optString(Constants.KEY_USER_ID);
			userName = data.optString(Constants.KEY_USERNAME);
			authType = data.optString("auth_type");
		}
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAuthType() {
		return authType;
	}
}
