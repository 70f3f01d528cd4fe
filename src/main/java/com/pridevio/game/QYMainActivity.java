package com.pridevio.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's main activity: creates the channel adapter that the app config's "channel" names, forwards
 * the activity's lifecycle and keys to it and hands it the game's calls; the adapter answers the game
 * through DoCallBack.
 */
public class QYMainActivity extends UnityPlayerActivity {
	/**
	 * Each onCreate replaces these with the new activity, and they still point to it after it is
	 * destroyed.
	 */
	public static Activity mActivity;
	public static Context mContext;
	public static QYMainActivity mQYMainActivity;
	private SDK_Interface sdk;

	public static void Logger(String msg) {
		ToolActivity.Logger(msg);
	}

	/**
	 * Sends {"name", "isSuccess", "content"} to the game's script object "SDKManager".
	 */
	public void DoCallBack(String name, boolean ok, String content) {
		JSONObject msg = new JSONObject();
		try {
			// A null content is left out of the JSON, because put with null removes the name.
			msg.put("name", name).put("isSuccess", ok).put("content", content);
		} catch (JSONException e) {
			Logger(e.toString());
		}
		// If a put fails, the message still goes out with the fields put so far.
		UnityPlayer.UnitySendMessage("SDKManager", "DoCallBack", msg.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		mQYMainActivity = this;
		TencentBugly.InitBugly();
		// With no channel configured the name becomes "", so the class name ends in "." and the
		// load below fails.
		String channel = ToolActivity.GetAppConfig(this, "channel", "");
		try {
			// channel must name a class in this package with a public no-argument constructor:
			// "Foo" loads com.pridevio.game.Foo.
			sdk = (SDK_Interface) Class.forName(QYMainActivity.class.getPackage().getName() + "." + channel).newInstance();
		} catch (Exception e) {
			// An unknown channel stops the start here, because every later call uses sdk.
			throw new IllegalStateException("no channel adapter " + channel, e);
		}
		// sdk is set only in onCreate, so the game's calls and the later lifecycle steps depend on
		// it.
		sdk.onCreate(savedInstanceState);
	}

	// The game's calls, handed to the channel adapter.
	public void DoInit() {
		sdk.DoInit();
	}

	public void Login(String info) {
		sdk.Login(info);
	}

	public void Pay(String info) {
		sdk.Pay(info);
	}

	public String UploadUserData(String info) {
		return sdk.UploadUserData(info);
	}

	public void Logout(String info) {
		sdk.Logout(info);
	}

	public void SetUserListener() {
		sdk.SetUserListener();
	}

	public String ExecCmd(String cmdName, String content) {
		return sdk.ExecCmd(cmdName, content);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The adapter hears each lifecycle step after the Unity activity has handled it.
		sdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter's cleanup runs after the Unity activity's own onDestroy.
		sdk.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	/** The player's answer to a runtime permission request goes on to the fastaccess SDK's PermissionUtil, as its doc asks. */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to PermissionUtil and are not passed on to the adapter.
		PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		sdk.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		sdk.onSaveInstanceState(outState);
	}

	/**
	 * The back key is the channel's: the activity is left to the adapter's exit flow, not finished here.
	 */
	@Override
	public void onBackPressed() {
		sdk.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The adapter sees the key first; only keys it does not consume reach the Unity activity.
		return sdk.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
