package com.pritario.webviewsdklib.common;

import com.alibaba.fastjson.JSON;

/**
 * 支付结果；toString 为交给游戏的 JSON 串；
 */
public class PayResult {

    public String payAccountId;
    public String orderId;
    public String currencyAmount;
    public String currencyType;
    public String payType;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
