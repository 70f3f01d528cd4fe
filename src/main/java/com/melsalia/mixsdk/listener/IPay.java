package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.PayParams;

/**
 * 支付插件
 */
public interface IPay {
    /**
     * method is a name such as "pay"; false means the call should not be made.
     */
    boolean isSupportMethod(String method);

    void pay(PayParams data);
}
