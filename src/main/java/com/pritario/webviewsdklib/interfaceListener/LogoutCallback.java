package com.pritario.webviewsdklib.interfaceListener;

/**
 * 退出登录回调接口；
 */
public interface LogoutCallback {
    void onLogoutFinished();
}
