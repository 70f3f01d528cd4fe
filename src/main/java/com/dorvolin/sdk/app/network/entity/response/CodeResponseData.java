/*
 * Reads state and code as strings during ResponseData construction. Unlike the parsers that supply
 * a success text, it fills msg only when state is "0", so for state "1" getMsg returns null even
 * if the body contains msg.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeResponseData extends ResponseData {

	private String state; 
	private String msg; 
	private String code;
	public CodeResponseData(String rawResponse) {
		super(rawResponse);
	}
	//因为父类中已有获取State方法，所以重新此处定义了一个方法
	public String getStates(){
		return state;
	}
	public String getCode(){
		return code;
	}
	@Override
	protected void parseDataJSON(JSONObject dataJSONObj) {
		
	}
	@Override
	public String getMsg(){
		return msg;
	}
	@Override
	protected void parseDataString(String rawResponse) {
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(rawResponse);
			//返回状态
			state=jsonObject.getString("state");
			// code is read before the state check, so a body without code throws here, and msg
			// stays null even when state is "0".
			code=jsonObject.getString("code");
			if(state.equals("0")){
			    msg =jsonObject.getString("msg");
			}
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
