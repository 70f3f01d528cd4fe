package com.dorvolin.sdk.entity.response;

import com.dorvolin.sdk.config.Constants;

import org.json.JSONObject;

public class UsernameResponse extends BaseResponse {

	private String username;

	public UsernameResponse(String rawResponse) {
		super(rawResponse);
	}

	@Override
	protected void parseDataJSON(JSONObject data) {
		// Null data leaves username null; a missing key gives "" instead.
		if (data != null) {
			username = data.optString(Constants.KEY_USERNAME);
		}
	}

	public String getUsername() {
		return username;
	}
}
