/*
 * Logs the raw response, then reads state as a string. On "1" it parses the data member as JSON
 * and takes its type; on any other state it takes msg. At most one of type and msg is set per
 * response.
 */
package com.dorvolin.sdk.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeResponseData extends ResponseData {

	private String state; 
	private String msg; 
	private String  data;
	private String type; 
	public TypeResponseData(String rawResponse) {
		super(rawResponse);
	}
	public String getType(){
		return type;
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
		Log.e("datas12322",rawResponse);
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(rawResponse);
			//返回状态
			state=jsonObject.getString("state");
			if(state.equals("1")){
				// In Android's org.json, getString returns the text form of data, so reparsing it
				// works whether data arrives as a nested object or as a JSON-encoded string.
				data=jsonObject.getString("data");
				org.json.JSONObject jsonData = new org.json.JSONObject(data);
				// If data has no type key, the exception is printed, and getType returns null.
				type=jsonData.getString("type");
			}else{
			    msg =jsonObject.getString("msg");
			}
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
