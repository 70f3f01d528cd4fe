// Stand-in for the DataEye tracking SDK's agent (com.dataeye.tracking.sdk), which no registry serves:
// it keeps the app id and channel it was started with and whether the game is in the foreground; its start
// fetches the advertising id on a worker thread, as the SDK does.
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;

import com.dataeye.tracking.sdk.adid.AdvertisingIdLoader;

public class DCTrackingAgent {

	public static String appId;
	public static String channelId;
	public static boolean resumed;

	public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
		DCTrackingAgent.appId = appId;
		DCTrackingAgent.channelId = channelId;
		AdvertisingIdLoader.load(context);
	}

	public static void resume(Context context) {
		resumed = true;
	}

	public static void pause(Context context) {
		resumed = false;
	}
}
