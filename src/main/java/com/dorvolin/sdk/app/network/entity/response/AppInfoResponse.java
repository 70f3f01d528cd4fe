/*
 * Parses an app-settings reply: state decides whether msg is kept ("0") or the nested data object
 * is read for app_logo and bbs_fid, which the getters expose.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 应用设置
 */
public class AppInfoResponse extends ResponseData {

	private String state;

	private String msg;

	private String appLogo;

	private String bbsFid;

	public String getStates() {
		return state;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public String getBbsFid() {
		return bbsFid;
	}

	public AppInfoResponse(String mResponse) {
		super(mResponse);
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
				// The data value is taken as text and parsed again as its own object; a missing
				// data, app_logo or bbs_fid key throws, is printed, and leaves the later fields
				// null.
				JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
				appLogo = jsonData.getString("app_logo");
				bbsFid = jsonData.getString("bbs_fid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
