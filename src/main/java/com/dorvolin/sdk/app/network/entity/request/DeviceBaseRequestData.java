package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Request that also sends the device: root flag, device ID, app ID, channel and system.
 */
public abstract class DeviceBaseRequestData extends BaseRequestData {

	public DeviceBaseRequestData(Context ctx) {
		super(ctx);
	}

	@Override
	public Map buildRequestParams() {
		// Subclasses call super and then put their own keys, so a later put of app_id replaces
		// this one.
		Map params = super.buildRequestParams();
		// is_root goes in as whatever isRoot returns, not converted to a string.
		params.put("is_root", DeviceUtil.isRoot());
		params.put("device_id", DeviceUtil.getDeviceId(mCtx));
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		params.put("app_channel", getAppChannel());
		params.put("system_name", getSystemName());
		params.put("system_version", getSystemVersion());
		return params;
	}
}
