/*
 * Extracts only the top-level state from a reply; there is no msg or data.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取状态
 */
public class StateResponse extends ResponseData {

	private String state;


	public StateResponse(String mResponse) {
		super(mResponse);
	}

	public String getStates() {
		return state;
	}

	@Override
	protected void parseDataJSON(JSONObject jsonObject) {

	}

	@Override
	protected void parseDataString(String dataString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(dataString);
			// A missing state key throws; the exception is printed and getStates then returns
			// null.
			state = jsonObject.getString("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
