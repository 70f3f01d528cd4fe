/*
 * Phone-number login request. To the parameters BaseRequestData builds it adds app_id from
 * metadata, the phone and code given at construction, and the device id. Unlike the other requests
 * here, its URL comes from Constants.URL_PHONE_LOGIN rather than a literal.
 */
package com.dorvolin.sdk.entity.request;

import android.content.Context;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

public class PhoneLoginRequest extends BaseRequestData {

	private String phone,code;
	public Context cxt;
	public PhoneLoginRequest(Context ctx, String phone, String code) {
		super(ctx);
		cxt=ctx;
		this.phone = phone;
		this.code = code;
	}
	
	protected String getDeviceId() {
        return DeviceUtil.getDeviceId(mCtx);
    }
	
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(cxt));
		params.put("phone", phone);
		params.put("code", code);
		params.put("device_id",getDeviceId());
		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return Constants.URL_PHONE_LOGIN;
	}
}
