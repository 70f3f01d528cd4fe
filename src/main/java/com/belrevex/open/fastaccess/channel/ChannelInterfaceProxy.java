package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;

/**
 * What FastSdk holds between the game and the channel implementation: the init path (Union: network
 * check and server config first; Single: the channel alone), push registration, BI data and the
 * state these share.
 */
abstract class ChannelInterfaceProxy {

	protected final AbstractChannelInterfaceImpl actualImpl;

	boolean isNetworkOk;
	/** Set by the init config: pay is shut for this channel. */
	boolean payClose;
	/** Set while the game is paused: the BI heartbeat skips its rounds. */
	volatile boolean pause;
	/** The role data's zone and role, sent with BI data ("" until set). */
	String ZONE_ID = "";
	String ROLE_ID = "";

	/**
	 * The implementation is fixed for the proxy's whole life, and FastSdk reaches it through
	 * actualImpl.
	 */
	ChannelInterfaceProxy(AbstractChannelInterfaceImpl actualImpl) {
		this.actualImpl = actualImpl;
	}

	protected abstract void checkNetworkAndInit(Context context);

	/** Registers for push: without a server before login (serverId null), then with it. The single version has no push. */
	void pushRegist(Context context, String serverId) {
	}

	public abstract void sendBIData(Context context, String metric, String jsonString, SendBICallback callback);

	void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {
		// The callback is stored on the implementation, which calls it directly. It is a different
		// interface from the applicationInit LoginCallback.
		actualImpl.channelLoginCallback = loginCallback;
	}

	ChannelInfo getChannelInfo() {
		return actualImpl.getChannelInfo();
	}

	/** Runs r on the thread the game calls the SDK from (the main thread's handler). */
	void runGlThread(Runnable r) {
		// A NullPointerException follows if commonHandler has not been set yet.
		actualImpl.commonHandler.post(r);
	}
}
