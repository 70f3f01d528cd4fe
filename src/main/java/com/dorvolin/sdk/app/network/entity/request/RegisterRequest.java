/*
 * Registration request for the user service's reg action. On top of the superclass's parameters it
 * sends app_id read through cxt, a constant reg_type, device_id, and the username and code passed
 * to the constructor.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

// 注册用户请求
public class RegisterRequest extends BaseRequestData {

	public Context cxt;
	public String username;
	public String code;
	public RegisterRequest(Context ctx, String username, String code) {
		super(ctx);
		cxt=ctx;
		this.username = username;
		this.code = code;
	}
	protected String getDeviceId() {
        return DeviceUtil.getDeviceId(mCtx);
    }
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(cxt));
		// reg_type is always the literal "1"; no constructor argument or field changes it.
		params.put("reg_type", "1");
		params.put("device_id",getDeviceId());
		params.put("username", username);
		params.put("code", code);

		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ct=index&ac=reg";
	}
}
