package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;

/**
 * 自测渠道的支付插件(插件列表中的 2)
 */
public class TestPay implements IPay {
    @Override
    public boolean isSupportMethod(String method) {
        // Only "pay" is supported; any other name gives false.
        return "pay".equals(method);
    }

    @Override
    public void pay(PayParams data) {
        TestSDK.getInstance().pay(data);
    }
}
