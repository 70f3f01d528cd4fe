/*
 * Reads state as a string inside the ResponseData constructor and reads msg only when that state
 * is "0". For any other state getMsg returns null, although the parent still stores the body's msg
 * for getError.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getStates returns the raw state string. getState() returns the parent's int.
 */
public class MessageResponseData extends ResponseData {

	private String state; 
	private String msg; 
	public MessageResponseData(String rawResponse) {
		super(rawResponse);
	}
	//因为父类中已有获取State方法，所以重新此处定义了一个方法
	public String getStates(){
		return state;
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
			// Example: {"state":"0","msg":"x"} makes getMsg return "x"; {"state":"1","msg":"x"}
			// makes it return null.
			if(state.equals("0")){
			    msg =jsonObject.getString("msg");
			}
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
