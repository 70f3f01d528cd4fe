// Stand-in for the DataEye tracking SDK's start-up step that fetches the advertising id (no registry serves
// the SDK): runs AdvertisingIdTask on a worker thread; its callback logs the result.
package com.dataeye.tracking.sdk.adid;

import android.content.Context;

import com.dataeye.tracking.sdk.core.util.SdkLogger;

public final class AdvertisingIdLoader {

	public static void load(Context context) {
		new Thread(new AdvertisingIdTask(context.getApplicationContext(), new AdvertisingIdCallback() {
			@Override
			public void onResult(int code, String advertisingId) {
				SdkLogger.debug("AdvertisingId result:" + code + " " + advertisingId);
			}
		})).start();
	}
}
