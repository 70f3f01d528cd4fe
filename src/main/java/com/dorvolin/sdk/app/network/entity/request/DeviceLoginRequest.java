/*
 * Builds a username/password login request that also reports root status, device id, app id,
 * channel, device model and system version. Constructing it has a side effect: it stores the app
 * id in shared preferences before any parameters are built.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvolin.sdk.util.AssetsUtil;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

// 用户登录请求
public class DeviceLoginRequest extends BaseRequestData {
	
    private String username;
    private String password;

    public DeviceLoginRequest(Context ctx, String username, String password) {
        super(ctx);
        this.username = username;
        this.password = password;    
        // This runs in the constructor and commit writes synchronously, so creating the request
        // saves app_id under "getTokenInfo" even if the request is never sent.
        SharedPreferences.Editor ed=  this.mCtx.getSharedPreferences("getTokenInfo",Context.MODE_PRIVATE).edit();	
		ed.putString("app_id",getAppId());
		ed.commit();		
    }
    
    private String getRootStatus() {
        return DeviceUtil.isRoot();
    }
    
    protected String getDeviceId() {
        return DeviceUtil.getDeviceId(mCtx);
    }
    protected String getAppId() {
        return MetadataHelper.getAppId(mCtx);
    }
    
    @Override
    public Map buildRequestParams() {
        Map params = super.buildRequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("is_root",getRootStatus());
        params.put("device_id",getDeviceId());
        params.put("app_id",getAppId());
        params.put("app_channel",getAppChannel());
        params.put("system_name",getSystemName());
        params.put("system_version",getSystemVersion());
        return params;
    }
    @Override
    protected String getAppChannel() {
        return AssetsUtil.getChannelId(mCtx);
    }
    
    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ac=login";
    }
    
    /**
     * Because this overrides the base method, system_name carries the device model, and any
     * superclass code that calls getSystemName receives the model too.
     */
    @Override
    protected String getSystemName() {
        return DeviceUtil.getModel();
    }
    
    @Override
    protected String getSystemVersion() {
        return DeviceUtil.getSystemVersion();
    }
}
