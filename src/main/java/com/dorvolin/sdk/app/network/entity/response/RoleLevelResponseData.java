/*
 * Parses a string state during ResponseData construction. When it is "1", msg becomes a fixed
 * success text; otherwise it is the server's msg. getStates returns the string and getState the
 * parent's int.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleLevelResponseData extends ResponseData {

	private String state;
	private String msg;
	public RoleLevelResponseData(String rawResponse) {
		super(rawResponse);
	}
	@Override
	protected void parseDataJSON(JSONObject dataJSONObj) {
		
	}
	@Override
	protected void parseDataString(String rawResponse) {
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(rawResponse);
			//返回状态
			state=jsonObject.getString("state");
			if(state.equals("1")){
			    msg="认证成功";
			}else{
			    // A failure body without msg throws JSONException here; it is only printed, and
			    // msg stays null.
			    msg =jsonObject.getString("msg");
			}
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public String getMsg(){
		return msg;
	}
	//因为父类中已有获取State方法，所以重新此处定义了一个方法
	public String getStates(){
		return state;
	}

}
