package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * 激活: reports this device once.
 */
public class ActivateRequest extends BaseRequest {

	public ActivateRequest(Context ctx) {
		super(ctx);
	}

	/**
	 * app_id and device_id are both read from the context, so the constructor needs nothing but
	 * ctx.
	 */
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put(Constants.KEY_APP_ID_PARAM, MetadataHelper.getAppId(mCtx));
		params.put(Constants.KEY_DEVICE_ID_PARAM, DeviceUtil.getDeviceId(mCtx));
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_ACTIVE;
	}
}
