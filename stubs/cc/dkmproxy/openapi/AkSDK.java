// Stand-in for the DuoKeMeng (多可梦) channel SDK (cc.dkmproxy, no served package): init, a login dialog that
// signs in the account typed in, logout, the role reports (kept in ROLES), the channel logo, and pay, which
// answers unpaid: there is no billing service here. Every result goes to the game's AkResultCallback.
package cc.dkmproxy.openapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.callback.AkResultCallback;
import cc.dkmproxy.framework.callback.IShowLogoCallBack;
import cc.dkmproxy.framework.util.PlatformConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AkSDK {
	// The result codes.
	public static final int INIT_SUCCESS = 1;
	public static final int INIT_FAIL = 2;
	public static final int LOGIN_SUCCESS = 3;
	public static final int LOGIN_FAIL = 4;
	public static final int LOGOUT = 5;
	public static final int PAY_FAIL = 7;
	private static final AkSDK INSTANCE = new AkSDK();
	/** "event role", in the order reported. */
	public static final List<String> ROLES = new ArrayList<String>();
	private AkResultCallback callback;
	private Activity activity;

	public static AkSDK getInstance() {
		return INSTANCE;
	}

	public void setResultCallback(AkResultCallback callback) {
		this.callback = callback;
	}

	/** Reads the channel's config from the app; without it init fails. */
	public void init(Activity activity) {
		this.activity = activity;
		try {
			PlatformConfig.getInstance().load(activity);
			callback.onResult(INIT_SUCCESS, null);
		} catch (Exception e) {
			callback.onResult(INIT_FAIL, result("msg", e.toString()));
		}
	}

	/** A dialog for the account: an account name signs in as uid "dkm" + its hash with a new token; cancel or none fails. */
	public void login() {
		final EditText account = new EditText(activity);
		account.setHint("account");
		new AlertDialog.Builder(activity).setTitle("多可梦登录").setView(account).setCancelable(false)
				.setPositiveButton("登录", (dialog, which) -> {
					String name = account.getText().toString().trim();
					if (name.isEmpty()) {
						callback.onResult(LOGIN_FAIL, result("msg", "账号不能为空"));
						return;
					}
					callback.onResult(LOGIN_SUCCESS, result("uid", "dkm" + (name.hashCode() & 0x7fffffff), "userName", name,
							"token", UUID.randomUUID().toString().replace("-", "")));
				}).setNegativeButton("取消", (dialog, which) -> callback.onResult(LOGIN_FAIL, result("msg", "取消登录"))).show();
	}

	public void logout() {
		callback.onResult(LOGOUT, null);
	}

	/** The bill is left unpaid. */
	public void pay(AkPayParam param) {
		callback.onResult(PAY_FAIL, result("cpBill", param.getCpBill(), "productName", param.getProductName(), "price", param.getPrice(),
				"status", "unpaid"));
	}

	public void createRole(AkRoleParam role) {
		ROLES.add("createRole " + role);
	}

	public void enterGame(AkRoleParam role) {
		ROLES.add("enterGame " + role);
	}

	public void roleUpLevel(AkRoleParam role) {
		ROLES.add("roleUpLevel " + role);
	}

	/** The channel's extra functions; this channel has none, so each is only logged. */
	public void ExtendedFunctions(String name, String data) {
		Log.i("AkSDK", "extended function " + name + " " + data);
	}

	/** The channel has no exit window: false leaves the back key to the game. */
	public boolean onBackPressed() {
		return false;
	}

	/** The channel's logo for ms, then onFinished. */
	public void showLogo(Activity activity, int ms, final IShowLogoCallBack callBack) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> callBack.onFinished("", 0), ms);
	}

	/** Keys and values in turn. */
	private static JSONObject result(Object... keysAndValues) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			result.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return new JSONObject(result);
	}

	// The activity's lifecycle: nothing of the channel's runs on it here.
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
