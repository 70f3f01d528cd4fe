package com.belrevex.open.fastaccess.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.HLActivityResultCallback;
import com.adobe.air.HLStateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.belrevex.open.fastaccess.channel.FastSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards AIR activity lifecycle and activity results to FastSdk and exposes the native functions
 * to ActionScript.
 */
public class SDKContext extends FREContext implements
							                      HLStateChangeCallback, HLActivityResultCallback
{
	public static final String TAG = "fastaccess_Ane";

	public static final String PAY_FAIL = "pay_fail";
	public static final String PAY_SUCCESS = "pay_success";
	public static final String LOGOUT = "logout";
	public static final String INIT_SUCCESS = "init_success";
	public static final String INIT_FAILURE = "init_fail";
	public static final String LOGIN_SUCCESS = "login_success";
	public static final String LOGIN_FAIL = "login_fail";
	public static final String SENDBI_RESULT = "sendBI_result";
	public static final String GETSERVERLIST_FAIL = "getServerList_fail";
	public static final String GETSERVERLIST_SUCCESS = "getServerList_success";
	public static final String SELECTSERVER_FAIL = "selectServer_fail";
	public static final String SELECTSERVER_SUCCESS = "selectServer_success";

	public static final String FN_INIT = "init";
	public static final String FN_LOGIN = "login";
	public static final String FN_LOGOUT = "logout";
	public static final String FN_PAY = "pay";
	public static final String FN_RELEASE = "release";
	public static final String FN_LOG = "log";
	public static final String FN_EXIT = "exit";
	public static final String EXIT_BY_CHANNEL = "exit_by_channel";
	public static final String EXIT_BY_GAME = "exit_by_game";
	public static final String FN_SET_ROLE_DATA = "setExtRoleData";
	public static final String FN_GET_META = "getMetaDataConfig";
	public static final String FN_GET_CHANNEL_LABEL = "getChannelLable";

	public static final String FN_GET_SERVER_LIST = "getServerList";
	public static final String FN_SELECT_SERVER = "selectServer";

	public static final String FN_SEND_BI_DATA = "sendBIData";

	private AndroidActivityWrapper aaw = null;

	public SDKContext()
	{
		// Registering here means every created context receives lifecycle events until dispose
		// removes it.
		this.aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		this.aaw.addActivityResultListener(this);
		this.aaw.addActivityStateChangeListner(this);
		Log.d(TAG, "HLSDKExtension****<<<<<>>>>>>>SDKContext");
	}

	@Override
	public void dispose()
	{
		Log.d(TAG, "HLSDKExtension****<<<<<>>>>>>>dispose2");
		// The null check lets dispose run twice without touching the wrapper again.
		if (this.aaw != null)
		{
			this.aaw.removeActivityResultListener(this);
			this.aaw.removeActivityStateChangeListner(this);
			this.aaw = null;
		}
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A fresh map with new function instances is built on each call, so per-instance state
		// does not carry between calls.
		Map<String, FREFunction> map = new HashMap<String, FREFunction>();
		map.put(FN_INIT, new InitFunction());
		map.put(FN_LOGIN, new LoginFunction());
		map.put(FN_LOGOUT, new LogoutFunction());
		map.put(FN_PAY, new PayFunction());
		map.put(FN_LOG, new LogFunction());
		map.put(FN_EXIT, new ExitFunction());
		map.put(FN_SET_ROLE_DATA, new SetRoleDataFunction());
		map.put(FN_GET_META, new GetMetaDataFunction());
		map.put(FN_GET_CHANNEL_LABEL, new GetChannelLabelFunction());
		map.put(FN_RELEASE, new ReleaseFunction());
		map.put(FN_GET_SERVER_LIST, new GetServerListFunction());
		map.put(FN_SELECT_SERVER, new SelectServerFunction());
		map.put(FN_SEND_BI_DATA, new SendBIFunction());
		return map;
	}

	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		// The activity is read at each event rather than cached, so events follow the current AIR
		// activity.
		Activity ac = getActivity();
		Log.d(TAG, "onActivityStateChanged,state=" + state + ",Activity=" + ac);
		switch (state) {
			case STARTED:
				FastSdk.onStart(ac);
				Log.d(TAG, "HLSDKExtension****<<<<<STARTED");
				break;
			case RESTARTED:
				FastSdk.onRestart(ac);
				Log.d(TAG, "HLSDKExtension****<<<<<RESTARTED");
				break;
			case RESUMED:
				FastSdk.onResume(ac);
				Log.d(TAG, "HLSDKExtension****<<<<<RESUMED");
				break;
			case PAUSED:
				FastSdk.onPause(ac);
				Log.d(TAG, "HLSDKExtension****<<<<<PAUSED");
				break;
			case STOPPED:
				FastSdk.onStop(ac);
				Log.d(TAG, "HLSDKExtension****<<<<<STOPPED");
				break;
			// A DESTROYED event calls FastSdk.onDestroy, which ReleaseFunction also calls, so both
			// paths may reach it.
			case DESTROYED:
				FastSdk.onDestroy(ac);
				Log.d(TAG, "HLSDKExtension****<<<<<DESTROYED");
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		Log.d(TAG, "HLSDKExtension****<<<<<onConfigurationChanged");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "HLSDKExtension<<<<<onActivityResult:" + "requestCode=" + requestCode + ",requestCode=" + resultCode + ",Intent=" + (data == null ? "null" : data.toString()));
		// Every activity result is forwarded regardless of request code so the SDK can pick out
		// its own.
		FastSdk.onActivityResult(getActivity(), requestCode, resultCode, data);
	}
}
