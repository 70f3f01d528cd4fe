package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.UserExtraData;

/**
 * 用户插件
 */
public interface IUser {
    void login();

    void logout();

    void switchLogin();

    /**
     * Returns whether the account center was actually shown.
     */
    boolean showAccountCenter();

    void submitExtraData(UserExtraData userExtraData);

    void exit();

    void setFloatStatus(int status);

    /**
     * Callers check a method name here before calling that method.
     */
    boolean isSupportMethod(String method);

    String getsdkExtension();
}
