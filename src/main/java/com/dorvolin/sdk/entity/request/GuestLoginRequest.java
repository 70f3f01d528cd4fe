package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * 游客登录: the server makes or finds the guest account of this device.
 */
public class GuestLoginRequest extends BaseRequest {

	public GuestLoginRequest(Context ctx) {
		super(ctx);
	}

	@Override
	public Map buildRequestParams() {
		// Sends the same two keys as ActivateRequest, app_id and device_id, both read from the
		// context rather than passed in.
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_APP_ID_PARAM, MetadataHelper.getAppId(mCtx));
		params.put(Constants.KEY_DEVICE_ID_PARAM, DeviceUtil.getDeviceId(mCtx));
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_GUEST_LOGIN;
	}
}
