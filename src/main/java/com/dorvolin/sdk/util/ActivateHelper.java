/*
 * Starts device activation once per install. It keeps the caller's Context in a static field and
 * checks the stored flag. If the flag is not "1", it runs ActivateTask on a new thread, which
 * later writes the server's state back to the same preferences.
 */
package com.dorvolin.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorvolin.sdk.entity.request.ActivateRequest;

public class ActivateHelper {
	
	/** 调用者的环境　Context */
	static Context appContext;
	
	public static void activate(Context context){
		// This must be set before the task starts, because ActivateTask reads this field from its
		// own thread to save the result.
		appContext = context;
		
		LogUtil.info("active the device is called");
		
		SharedPreferences sharedPreferences = appContext.getSharedPreferences("isActive", Activity.MODE_PRIVATE);
		String active = sharedPreferences.getString("active", "null");
		// Only the exact value "1" counts as activated; the default "null" and any other stored
		// state start a new request.
		if(active.equals("1"))
		{
		}
		else
		{
			ActivateRequest activateRequest = new ActivateRequest(context);
			Log.e("active>>" , "active");
			Thread thread = new Thread(new ActivateTask(activateRequest));
			thread.start();
		}
	}
	
}
