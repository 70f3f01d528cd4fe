// Stand-in for the DataEye tracking SDK's advertising id provider (no registry serves the SDK, nor
// Google Play's advertising id here): answers the device's ANDROID_ID.
package com.dataeye.tracking.sdk.adid;

import android.content.Context;
import android.provider.Settings;

final class AdvertisingIdProvider {

	private final Context context;

	private AdvertisingIdProvider(Context context) {
		this.context = context;
	}

	static AdvertisingIdProvider of(Context context) {
		return new AdvertisingIdProvider(context);
	}

	String getAdvertisingId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
