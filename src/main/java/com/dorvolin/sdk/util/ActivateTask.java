/*
 * Sends the activation request on a background thread and stores the reply's state field under
 * "active" in the "isActive" preferences, where ActivateHelper checks it on the next call.
 */
package com.dorvolin.sdk.util;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvolin.sdk.entity.request.ActivateRequest;

final class ActivateTask implements Runnable{
	
    final ActivateRequest activateRequest;

    ActivateTask(ActivateRequest activateRequest) {
    	this.activateRequest = activateRequest;
    }

    /** 执行任务 */
	@Override
	public void run() {
		String activateResponse = HttpRequestHelper.sendRequest(activateRequest);
		
		JSONObject jsonObject = null;
		// This stays "null" if the reply is not valid JSON or has no state field, and that string
		// is still written, so the next activate call tries again.
		String state = "null";
		try {
			jsonObject = new JSONObject(activateResponse);
			state = jsonObject.getString("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Uses the Context that ActivateHelper.activate stored before starting this thread.
		SharedPreferences sharedPreferences= ActivateHelper.appContext.getSharedPreferences("isActive", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("active", state);
		editor.commit();
		
	}
	
}
