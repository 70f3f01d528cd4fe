package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.belrevex.sdk.common.RStrings;

import java.util.Map;

/** One channel's implementation: FastSdk finds it by the channel's name (impl.<name>.<NAME>ChannelInterfaceImpl). */
public abstract class AbstractChannelInterfaceImpl {

	/** The package's local parameters (assets/fastaccess.json "parms"). */
	public static Map<String, String> parms;
	/** The raw init config answer, kept for the push keys. */
	public static String initConfigResponse;

	protected InitCallback initCallback;
	protected LoginCallback loginCallback;
	protected PayCallback payCallback;
	/** The channel's login callback (FastSdk.setLoginCallback, or the proxies' adapter of loginCallback). */
	protected com.belrevex.open.fastaccess.channel.callback.LoginCallback channelLoginCallback;
	/**
	 * This must be set before ChannelInterfaceProxy.runGlThread posts to it.
	 */
	protected Handler commonHandler;
	protected BuildPackageInfo buildPackageInfo;
	/**
	 * This is non-null only while a player is logged in. getServerList answers NOT_LOGIN when it
	 * is null.
	 */
	protected UserLoginResponse userLoginResponse;

	/** The channel's own init; it reports to initCallback. */
	public abstract void applicationInit(Context context);

	/** Hands the game's callbacks to the channel. */
	public void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
		this.initCallback = initCallback;
		this.payCallback = payCallback;
	}

	public void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
		applicationInit(context, initCallback, payCallback);
		this.loginCallback = loginCallback;
	}

	public abstract void login(Context context, String ext);

	public abstract void logout(Context context, String ext);

	public abstract void pay(Activity activity, PayParams payParams);

	public abstract void setUserExtData(Context context, Map<String, String> extData);

	public abstract void exit(Context context, ExitCallback callback);

	/** The game is closing: the session ends. */
	public void applicationDestroy(Activity activity) {
		// Once this is cleared, getServerList refuses with NOT_LOGIN.
		userLoginResponse = null;
	}

	public int getSdkVersion() {
		return 1;
	}

	/** The server is under maintenance: its message is shown and init goes no further. */
	public void defaultMaintenance(Context context, String msg) {
		// The dialog can't be cancelled and its button has no listener, so pressing it only closes
		// the dialog and nothing follows.
		new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
				.setPositiveButton(RStrings.get(RStrings.Key_Confirm), null).show();
	}

	public ChannelInfo getChannelInfo() {
		// This needs buildPackageInfo, which FastSdk.init sets right after creating the
		// implementation.
		return buildPackageInfo.getChannelInfo();
	}
}
