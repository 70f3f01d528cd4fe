package com.melsalia.mixsdk;

import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.Arrays;

/**
 * 自测渠道的用户插件(插件列表中的 1), 创建时初始化 TestSDK
 */
public class TestUser extends JoyUserAdapter {
    /**
     * isSupportMethod answers from this list, so a method left out of it is reported unsupported
     * even though it is overridden.
     */
    private static final String[] supportedMethods = {"login", "logout", "switchLogin", "showAccountCenter", "submitExtraData", "exit"};

    public TestUser() {
        // JoySDK's context and params must be ready before initPlugin creates this plugin.
        TestSDK.getInstance().initSDK(JoySDK.getInstance().getContext(), JoySDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        TestSDK.getInstance().login();
    }

    @Override
    public void logout() {
        TestSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        TestSDK.getInstance().switchLogin();
    }

    @Override
    public boolean showAccountCenter() {
        return TestSDK.getInstance().showAccountCenter();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        TestSDK.getInstance().submitExtraData(userExtraData);
    }

    @Override
    public void exit() {
        TestSDK.getInstance().exitSDK();
    }
}
