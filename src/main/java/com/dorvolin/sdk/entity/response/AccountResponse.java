package com.dorvolin.sdk.entity.response;

import com.dorvolin.sdk.config.Constants;

import org.json.JSONObject;

public class AccountResponse extends BaseResponse {

	private String account;

	public AccountResponse(String rawResponse) {
		super(rawResponse);
	}

	@Override
	protected void parseDataJSON(JSONObject data) {
		// Null data leaves account null; a missing key gives "" instead.
		if (data != null) {
			account = data.optString(Constants.KEY_ACCOUNT);
		}
	}

	public String getAccount() {
		return account;
	}
}
