/*
 * Extracts a user profile from the response's data member during ResponseData construction,
 * storing nine string fields, each with its own getter. It never checks state, so a body without
 * data leaves all nine null.
 */
package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

// 用户认证成功的数据
public class UserInfoResponseData extends ResponseData {

	private  String data;
	public String getQq() {
		return qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getUsername() {
		return username;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getPhone() {
		return phone;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * These fields have no initializers, which keeps the values parseDataString assigns during the
	 * super constructor.
	 */
	private String username;
	private String headimg;
	private String qq;
	private String weixin;
	private String email;
	private String name;
	private String idcard;
	private String phone;
	private String level;
	
	public UserInfoResponseData(String rawResponse) {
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
			// In Android's org.json, reading data as a string and parsing it again accepts data
			// either as an object or as a JSON-encoded string.
			data=jsonObject.getString("data");	
			
			//关联的用户信息
			org.json.JSONObject jsonData = new org.json.JSONObject(data);
			// Keys are read in order, and the first missing one throws, so the fields after it
			// stay null. For example, if qq is missing, username and headimg are set but qq
			// through level are null.
			username=jsonData.getString("username");
			headimg=jsonData.getString("headimg");
			qq=jsonData.getString("qq");
			
			
			weixin=jsonData.getString("weixin");
			email=jsonData.getString("email");
			name=jsonData.getString("name");
			idcard=jsonData.getString("idcard");
			phone=jsonData.getString("phone");
			level=jsonData.getString("level");			
		} catch (JSONException e) {
			e.printStackTrace();
		}
			 
	}
}
