package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.JoyUserAdapter;

/**
 * 没有配置用户插件时使用, 不支持任何方法
 */
public class DefaultUser extends JoyUserAdapter {
    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    /**
     * Empty body: nothing logs in and no result is reported.
     */
    @Override
    public void login() {
    }
}
