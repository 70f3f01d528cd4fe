/*
 * Turns an order request's reply into presenter callbacks: empty or null text fails with a "404
 * error", and any other text becomes a PaymentResponse delivered as success.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.PaymentResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class OrderModel extends AsyncRequestModel {
    
    public OrderModel(BasePresent present, BaseRequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected void handleResponse(final String response) {
        if(TextUtils.isEmpty(response)) {
            onOpFail(new Error("404 error"));
            LogUtil.error("404 error");
        }else {
            onOpSuccess(new PaymentResponse(response));
        }
    }
    @Override
    public void onOpFail(Error error) {
        this.mPresent.onModelFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData data) {
        // Success is delivered twice, untagged and then tagged "OrderResponseData", so a presenter
        // that implements both callbacks sees the same PaymentResponse twice.
        this.mPresent.onModelSuccess(data);
        this.mPresent.onModelSuccesses(data,"OrderResponseData");
    }
   
}
