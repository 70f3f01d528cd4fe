/*
 * Builds an effect-log request for a tuia.cn endpoint. To the superclass's parameters it adds the
 * device IP, a fixed a_oId, a fixed type and a timestamp.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.IpGetUtil;
import com.dorvolin.sdk.util.MetadataHelper;
import com.dorvolin.sdk.util.TimeUtil;

import java.util.Map;

/*
 *	推啊统计请求
 */
public class TuiaLogRequest extends BaseRequestData {
	
	public TuiaLogRequest(Context ctx) {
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
		
		params.put("ip", IpGetUtil.getIPAddress(mCtx));
		params.put("a_oId", "123456");
		params.put("type", "7");
		// The timestamp is taken each time buildRequestParams runs, not when the request is
		// constructed, so two calls can send different values.
		params.put("a_timeStamp", TimeUtil.currentTimeMillis());
		return params;
	}
	
	@Override
	public String getRequestUrl() {
		return "http://activity-pre.tuia.cn/log/effect/v1/?";
	}
}
