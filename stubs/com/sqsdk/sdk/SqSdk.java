// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package): init, a login dialog that
// signs in the account typed in, logout, the role data the game uploads (kept in USER_INFOS), an exit that
// leaves the exit window to the game, and pay, which answers unpaid: there is no billing service here.
package com.sqsdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SqSdk {
	/** The key the channel signs a login with. */
	private static final String APP_KEY = "sq-standin-key";
	private static final SqSdk INSTANCE = new SqSdk();
	/** The role data uploaded, in order. */
	public static final List<String> USER_INFOS = new ArrayList<String>();
	private SqUserCallBackListener userListener;

	public static SqSdk getInstance(Activity activity) {
		return INSTANCE;
	}

	public void initSDK(Activity activity, SqInitCallBackListener listener) {
		listener.onInitSuccess();
	}

	public void setUserListener(Activity activity, SqUserCallBackListener listener) {
		userListener = listener;
	}

	/** A dialog for the account: an account name signs in as uid "sq" + its hash; cancel or none fails. */
	public void login(Activity activity, final String customParams) {
		final EditText account = new EditText(activity);
		account.setHint("account");
		new AlertDialog.Builder(activity).setTitle("手趣登录").setView(account).setCancelable(false)
				.setPositiveButton("登录", (dialog, which) -> {
					String name = account.getText().toString().trim();
					if (name.isEmpty()) {
						userListener.onLoginFailed("账号不能为空", customParams);
						return;
					}
					String uid = "sq" + (name.hashCode() & 0x7fffffff);
					long tstamp = System.currentTimeMillis() / 1000;
					userListener.onLoginSuccess(new SqUser(uid, tstamp, md5(uid + tstamp + APP_KEY)), customParams);
				}).setNegativeButton("取消", (dialog, which) -> userListener.onLoginFailed("取消登录", customParams)).show();
	}

	public void logout(Activity activity, String data) {
		userListener.onLogout(data);
	}

	public void setUserInfo(Activity activity, String info) {
		USER_INFOS.add(info);
		Log.i("SqSdk", "user info " + info);
	}

	/** The order is made and left unpaid. */
	public void pay(Activity activity, SqPayParams params, SqPayCallBackListener listener) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("orderId", UUID.randomUUID().toString().replace("-", ""));
		order.put("itemName", params.getItemName());
		order.put("amount", params.getAmount());
		order.put("customParam", params.getCustomParam());
		order.put("status", "unpaid");
		listener.onFail(new JSONObject(order).toString());
	}

	/** The channel has no exit window: the game shows its own. */
	public void exit(Activity activity, SqExitCallBackListener listener) {
		listener.onGameExit();
	}

	public void applicationDestory(Activity activity) {
		userListener = null;
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// The activity's lifecycle: nothing of the channel's runs on it here.
	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onBackPressed() {
	}
}
