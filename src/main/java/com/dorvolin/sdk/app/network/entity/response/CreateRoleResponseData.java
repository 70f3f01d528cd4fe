/*
 * Pulls a string state and message from the raw response while ResponseData is being constructed.
 * State "1" sets msg to a fixed success text and any other state copies the server's msg;
 * getStates exposes the string state and getState the parent's int.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRoleResponseData extends ResponseData {

	private String state;
	private String msg;
	public CreateRoleResponseData(String rawResponse) {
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
