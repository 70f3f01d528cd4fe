package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.request.BaseRequest;
import com.dorvolin.sdk.util.AssetsUtil;
import com.dorvolin.sdk.util.DeviceUtil;

/**
 * Base of the app requests: BaseRequest plus the channel and system values that requests may send.
 */
public abstract class BaseRequestData extends BaseRequest {

	public BaseRequestData(Context ctx) {
		super(ctx);
	}

	protected String getAppChannel() {
		// The channel id comes from the app's assets.
		return AssetsUtil.getChannelId(mCtx);
	}

	protected String getSystemName() {
		// Always the Android platform constant, whatever the device.
		return Constants.PLATFORM_ANDROID;
	}

	protected String getSystemVersion() {
		return DeviceUtil.getSystemVersion();
	}
}
