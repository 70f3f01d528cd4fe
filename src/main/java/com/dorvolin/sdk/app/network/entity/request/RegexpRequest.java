/*
 * Requests the getRegexp data from the system service, adding app_id from app metadata, device_id
 * from DeviceUtil and a language entry to the superclass's parameters.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

public class RegexpRequest extends BaseRequestData {

	public RegexpRequest(Context ctx) {
		super(ctx);
	}
	
	protected String getAppId() {
        return MetadataHelper.getAppId(mCtx);
    }
	
	protected String getDeviceId() {
        return DeviceUtil.getDeviceId(mCtx);
    }
	
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", getAppId());
		params.put("device_id", getDeviceId());
		// The language value is the fixed string "Java"; nothing about the device or caller
		// changes it.
		params.put("language", "Java");
		
		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ct=sys&ac=getRegexp";
	}
}
