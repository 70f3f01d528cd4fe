package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/** The push registration used when the package carries no XG push SDK: it registers nothing and says so. */
public class XGPushVoidImpl {
	/**
	 * One stateless instance serves every caller.
	 */
	private static final XGPushVoidImpl INSTANCE = new XGPushVoidImpl();

	public static XGPushVoidImpl getInstance() {
		return INSTANCE;
	}

	public void regist(Context context, long accessId, String accessKey, int appId, int channelId, String channelName) {
		// This is the pre-login form: with no server and no user yet, both are logged as null.
		regist(context, accessId, accessKey, appId, channelId, channelName, null, null);
	}

	public void regist(Context context, long accessId, String accessKey, int appId, int channelId, String channelName,
			String serverId, Long uid) {
		// accessKey is left out of this log line.
		LogUtil.i("XG push not in this package, no registration: accessId=" + accessId + ",appId=" + appId
				+ ",channelId=" + channelId + ",channel=" + channelName + ",serverId=" + serverId + ",uid=" + uid);
	}
}
