package com.melsalia.mixsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友申明
 */
public class Friend {
	/**
	 * 用户ID
	 */
	public int roleId;
	/**
	 * 亲密度
	 */
	public int intimacy;
	/**
	 * 角色id
	 */
	public int nexusId;
	/**
	 * 角色名
	 */
	public String nexusName;
	
	/**
	 * 默认构造函数
	 */
	public Friend(){}
	
	/**
	 * @see Friend
	 * @param id 用户ID
	 * @param intimacy 亲密度
	 * @param conId 角色id
	 * @param conname 角色名
	 */
	public Friend(int id,int intimacy,int conId,String conname){
		this.roleId = id;
		this.intimacy = intimacy;
		this.nexusId = conId;
		this.nexusName = conname;
	}

	/** 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		// Serializes the four fields as a JSON object under the lowercase keys roleid, intimacy,
		// nexusid and nexusname; a null nexusName leaves that key out.
		JSONObject obj = new JSONObject();
		try {
			obj.put("roleid", roleId);
			obj.put("intimacy", intimacy);
			obj.put("nexusid", nexusId);
			obj.put("nexusname", nexusName);
		} catch (JSONException e) {
			// The exception is only printed, so whatever fields were already put are still
			// returned.
			e.printStackTrace();
		}
		
		return obj.toString();
	}
	
	
}
