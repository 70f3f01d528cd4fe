package com.pritario.webviewsdklib.interfaceListener;

/**
 * 登录回调接口；
 */
public interface LoginCallback {
    void onLoginFinished(String userInfo);
}
