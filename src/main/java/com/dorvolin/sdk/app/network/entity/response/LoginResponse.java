/*
 * Parses a login reply: when state is anything but "0" it reads user_id, user_name and token from
 * the nested data object, otherwise it keeps only the server's msg.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 登录
 */
public class LoginResponse extends ResponseData {

	private String state;

	private String msg;

	private String userId;

	private String userName;

	private String token;

	public LoginResponse(String mResponse) {
		super(mResponse);
	}

	public String getStates() {
		return state;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	protected void parseDataJSON(JSONObject jsonObject) {

	}

	@Override
	protected void parseDataString(String dataString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(dataString);
			state = jsonObject.getString("state");
			if (state.equals("0")) {
                msg = jsonObject.getString("msg");
            } else {
                // Values are read in the order user_id, user_name, token, and getString throws on
                // the first missing key, so token can be null while userId is set. Errors are
                // printed and swallowed.
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                userId = jsonData.getString("user_id");
                userName = jsonData.getString("user_name");
                token = jsonData.getString("token");
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
