package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.verify.JoyToken;

/**
 * 游戏接收SDK回调的监听
 */
public interface IJoySDKListener {
    /** code is one of JoyCode. */
    void onResult(int code, String msg);

    void onLogout();

    /**
     * isSuccess tells a verified login from a failed one, which carries getErrorMsg.
     */
    void onAuthResult(JoyToken authResult);

    /** data is the channel's login result of the new account. */
    void onSwitchAccount(String data);
}
