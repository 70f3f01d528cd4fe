package com.belrevex.open.fastaccess.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.LoginControlUtil;
import com.belrevex.sdk.common.RStrings;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry to the fastaccess SDK. init reads assets/fastaccess.json (accessOpenApiUrl,
 * channelInfo, "single" and the local parms) and picks the channel implementation and the proxy.
 */
public class FastSdk {

	/**
	 * This stays null until init succeeds. Most entry points dereference it without a check, so
	 * init or onCreate must come first.
	 */
	static ChannelInterfaceProxy proxy;

	public static void init(Activity activity) {
		try {
			AccessHttpService.context = activity.getApplicationContext();
			// A missing or malformed fastaccess.json leaves proxy as it was, with only a log line.
			JSONObject config = JSON.parseObject(activity.getAssets().open("fastaccess.json"), JSONObject.class);
			BuildPackageInfo buildPackageInfo = config.toJavaObject(BuildPackageInfo.class);
			String channel = buildPackageInfo.getChannelInfo().getChannel();
			// The class name is built from the channel. For example, "fastaccess" gives
			// impl.fastaccess.FASTACCESSChannelInterfaceImpl, which needs a public no-argument
			// constructor.
			AbstractChannelInterfaceImpl impl = (AbstractChannelInterfaceImpl) Class.forName(FastSdk.class.getPackage().getName()
					+ ".impl." + channel.toLowerCase() + "." + channel.toUpperCase() + "ChannelInterfaceImpl").newInstance();
			impl.buildPackageInfo = buildPackageInfo;
			AbstractChannelInterfaceImpl.parms = config.getObject("parms", new TypeReference<Map<String, String>>() {});
			// When "single" is missing or false, the Union proxy is used, which checks the network
			// and server config first.
			proxy = config.getBooleanValue("single") ? new ChannelInterfaceProxySingle(impl) : new ChannelInterfaceProxyUnion(impl);
		} catch (Exception e) {
			// Any failure here, such as an unknown channel class, is only logged.
			LogUtil.e("FastSdk init", e);
		}
	}

	public static void onCreate(Activity activity) {
		if (proxy == null) {
			init(activity);
		}
	}

	public static void onCreate(Activity activity, InitCallback initCallback) {
		onCreate(activity);
		// This form passes no login or pay callbacks, so a later pay must bring its own
		// PayCallback.
		applicationInit(activity, initCallback, null, null);
	}

	/**
	 * Keeps the game's callbacks, asks for the permissions the SDK needs (phone state for the device
	 * id, storage for notify.txt), then inits through the proxy.
	 */
	public static void applicationInit(final Activity activity, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
		proxy.actualImpl.initCallback = initCallback;
		proxy.actualImpl.loginCallback = loginCallback;
		proxy.actualImpl.payCallback = payCallback;
		PermissionUtil.requestPermissions(activity, new Permission() {
			@Override
			protected void setPermissionsDetails(Map<String, String> permissions) {
				permissions.put(Manifest.permission.READ_PHONE_STATE, "");
				permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "");
			}

			@Override
			public void callBack() {
				// Init starts only from the permission callback. The proxy decides whether the
				// network and server config are checked first.
				proxy.checkNetworkAndInit(activity);
			}
		});
	}

	public static ChannelInfo getChannelInfo() {
		return proxy.getChannelInfo();
	}

	public static AbstractChannelInterfaceImpl getChannelInterface() {
		return proxy.actualImpl;
	}

	public static void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {
		proxy.setLoginCallback(loginCallback);
	}

	/** At most 3 logins in 10 seconds and 8 in a minute (LoginControlUtil). */
	public static void login(Context context, String ext) {
		// A refused attempt only shows the toast. The channel's login is not called, so no login
		// callback fires.
		if (!LoginControlUtil.check()) {
			Toast.makeText(context, RStrings.get(RStrings.Key_Opt_Freq), Toast.LENGTH_SHORT).show();
			return;
		}
		proxy.actualImpl.login(context, ext);
	}

	public static void logout(Context context, String ext) {
		proxy.actualImpl.logout(context, ext);
	}

	/** Pays amount (fen) with the PayCallback given to applicationInit. */
	public static void pay(Activity activity, String itemName, Integer amount, String callbackInfo) {
		PayParams payParams = new PayParams();
		payParams.setItemName(itemName);
		payParams.setAmount(amount);
		payParams.setCount(1);
		payParams.setCallbackInfo(callbackInfo);
		pay(activity, payParams, null);
	}

	/** A null payCallback keeps the one given before; the init config may have shut pay (payClose). */
	public static void pay(Activity activity, PayParams payParams, PayCallback payCallback) {
		if (payCallback != null) {
			// This replaces the stored callback for this pay and all later ones.
			proxy.actualImpl.payCallback = payCallback;
		}
		// onFail is called directly, so a PayCallback is needed from applicationInit or from this
		// call.
		if (proxy.payClose) {
			Toast.makeText(activity, RStrings.get(RStrings.Key_Pay_Close), Toast.LENGTH_LONG).show();
			proxy.actualImpl.payCallback.onFail(RStrings.get(RStrings.Key_Pay_Close));
			return;
		}
		proxy.actualImpl.pay(activity, payParams);
	}

	/** Role data: ZONE_ID and ROLE_ID go with the BI data, and the zone to the push registration. */
	public static void setUserExtData(Context context, Map<String, String> extData) {
		// Only keys that are present change anything, so a map without ROLE_ID keeps the previous
		// role.
		if (extData.containsKey("ROLE_ID")) {
			proxy.ROLE_ID = extData.get("ROLE_ID");
		}
		if (extData.containsKey("ZONE_ID")) {
			proxy.ZONE_ID = extData.get("ZONE_ID");
			proxy.pushRegist(context, proxy.ZONE_ID);
		}
		proxy.actualImpl.setUserExtData(context, extData);
	}

	/** The game's servers, with the logged-in player's roles on them, from {accessOpenApiUrl}/login/getServerList.hl. */
	public static void getServerList(Activity activity, String roleId, final GetServerListCallback callback) {
		AbstractChannelInterfaceImpl impl = proxy.actualImpl;
		// This is checked before any request. Without a login, the callback fails at once.
		if (impl.userLoginResponse == null) {
			callback.onFail("NOT_LOGIN", "userLoginResponse == null");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", impl.userLoginResponse.getUid() + "");
		params.put("accessToken", impl.userLoginResponse.getAccessToken());
		params.put("productId", impl.buildPackageInfo.getProductId() + "");
		params.put("channelId", impl.getChannelInfo().getId() + "");
		params.put("roleId", roleId);
		new HttpTask(activity, new AsyncHttpResponse() {
			@Override
			public void getMsg(int status, String msg) {
				// A status other than 1 is a transport failure (2 connect, 3 timeout, 4 other),
				// and its number becomes the code.
				if (status != 1) {
					callback.onFail(String.valueOf(status), msg);
					return;
				}
				ReturnValue<?> returnValue = JSON.parseObject(msg, ReturnValue.class);
				if (returnValue.isSuccess()) {
					// ReturnValue is read untyped, so its value is turned back into JSON text and
					// parsed again as ServerInfos.
					callback.onSuccess(JSON.parseObject(returnValue.getValue().toString(), ServerInfos.class));
				} else {
					callback.onFail(returnValue.getCode(), returnValue.getDesc());
				}
			}
		}).setShowProgressDialog(false).setPost(true).setParams(params)
				.setUrl(impl.buildPackageInfo.getAccessOpenApiUrl() + "/login/getServerList.hl").executeOnHttpTaskExecutor();
	}

	/** BI data through the proxy (metric, JSON object text); the single version only shows a notice. */
	public static void sendBIData(Context context, String metric, String jsonString, SendBICallback callback) {
		proxy.sendBIData(context, metric, jsonString, callback);
	}

	public static void exit(Context context, String ext, ExitCallback callback) {
		proxy.actualImpl.exit(context, callback);
	}

	// The AIR context forwards lifecycle events from its creation on, which may be before init.
	public static void onPause(Context context) {
		if (proxy != null) {
			proxy.pause = true;
		}
	}

	public static void onResume(Context context) {
		if (proxy != null) {
			proxy.pause = false;
		}
	}

	/** Returns from a permission settings page start the permission check again. */
	public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		PermissionUtil.onActivityResult(context, requestCode, resultCode, data);
	}

	// The test channel has nothing to do on the other lifecycle calls.
	public static void onStart(Context context) {
	}

	public static void onRestart(Context context) {
	}

	public static void onStop(Context context) {
	}

	public static void onDestroy(Context context) {
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void onConfigurationChanged(Context context, Configuration configuration) {
	}

	public static void onSaveInstanceState(Bundle bundle) {
	}

	public static void onBackPressed() {
	}
}
