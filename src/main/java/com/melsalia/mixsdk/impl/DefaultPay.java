package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;

/**
 * 没有配置支付插件时使用, 不支持任何方法
 */
public class DefaultPay implements IPay {
    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    /**
     * Empty body: the order is dropped without any callback.
     */
    @Override
    public void pay(PayParams data) {
    }
}
