package com.melsalia.mixsdk.constants;

/**
 * 登录状态, 按流程先后排列
 */
public enum JoyStatusLogin {
    /**
     * hasInitialized compares by declaration order, so do not reorder these constants.
     */
    Uninitialized, CallInitialized, Initialized, CallLogin, LoginComplete, AuthComplete
}
