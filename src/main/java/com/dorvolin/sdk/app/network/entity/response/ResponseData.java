/*
 * Base parser for server responses. The constructor stores the raw text and parses it immediately:
 * first through the parseDataString hook, then by reading the integer state, msg and the data
 * object, which it passes to parseDataJSON. getError turns any state other than 1 into an
 * ApiError.
 */
package com.dorvolin.sdk.app.network.entity.response;

import com.dorvolin.sdk.app.network.entity.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

// 请求响应数据的基类
public class ResponseData {
	
	private String rawResponse;
	
	private int state;
	private String msg;
	private JSONObject dataJSON;

	public ResponseData(String rawResponse) {
		this.rawResponse = rawResponse;
		this.state = -1;
		// Subclass hooks run here, before the subclass's field initializers. Values they assign
		// survive only because those subclass fields have no initializers.
		parseResponse(rawResponse);
	}
	
	private void parseResponse(String rawResponse) {
		// This runs before the base parsing below, so a subclass override that calls getState sees
		// -1.
		parseDataString(rawResponse);
		try {
			JSONObject rawJSON = new JSONObject(rawResponse);
			this.state = rawJSON.optInt("state", -1);
			this.msg = rawJSON.optString("msg", "");
			// optJSONObject yields null when data is absent or not an object, so parseDataJSON
			// must accept null.
			this.dataJSON = rawJSON.optJSONObject("data");
			parseDataJSON(dataJSON);
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}
	
	public ApiError getError() {
		ApiError error = null;
		// This uses the msg stored here, not an overridden getMsg: {"state":0,"msg":"x"} produces
		// ApiError(0, "x"), and a body that fails to parse produces ApiError(-1, null).
		if (1 != state) {
			error = new ApiError(state, msg);
		}
		return error;
	}
	
	public int getState() {
		return state;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public JSONObject getDataJSON() {
		return dataJSON;
	}
	
	protected void parseDataString(String rawResponse) {
	}
	
	protected void parseDataJSON(JSONObject dataJSONObj) {
	}
	
	public String getRawResponse() {
		return rawResponse;
	}
}
