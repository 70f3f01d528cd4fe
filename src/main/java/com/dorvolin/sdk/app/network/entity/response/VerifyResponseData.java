/*
 * Reads a string state while ResponseData is constructing. State "1" gives msg a fixed verified
 * text and other states copy the server's msg; getMsg returns this field instead of the parent's.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

// 认证请求的响应数据解析类
public class VerifyResponseData extends ResponseData {

	private String state;
	private String msg;
	
	public VerifyResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataJSON(JSONObject dataJSONObj) {
	}
	
	@Override
	protected void parseDataString(String rawResponse) {
		// 解析String类型的响应结果
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(rawResponse);
			//返回状态
			state=jsonObject.getString("state");
			if(state.equals("1")){
			    msg="验证成功";
			}else{
			    // A failure body without msg makes getString throw; the exception is printed, and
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

}
