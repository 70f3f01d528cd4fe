/*
 * Login request that adds only username and password to what DeviceBaseRequestData builds and
 * targets the same login URL as DeviceLoginRequest. Unlike DeviceLoginRequest, it adds no device
 * fields itself and writes nothing to preferences when constructed.
 */
package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import java.util.Map;

// 用户登录请求
public class PasswordLoginRequest extends DeviceBaseRequestData {
    
    private String username;
    private String password;
    public PasswordLoginRequest(Context ctx, String username, String password) {
        super(ctx);
        this.username = username;
        this.password = password;    
    }
    
    @Override
    public Map buildRequestParams() {
        Map params = super.buildRequestParams();
        params.put("username", username);
        params.put("password", password);
        return params;
    }
    
    @Override
    public String getRequestUrl() {
    	return "https://user.sdk.example/?ac=login";
    }
    
    
}
