/*
 * Handles the reply of a payment request: an empty or null reply fails, while any other text is
 * parsed as a PayChannelListResponse and handed to the presenter as success under
 * "PaymentResponseData".
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.PayChannelListResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class PaymentModel extends AsyncRequestModel {
    
    public PaymentModel(BasePresent present, BaseRequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected void handleResponse(final String response) {
        if(TextUtils.isEmpty(response)) {
            // The error is a plain Error with the message "404 error" whatever went wrong, and the
            // presenter hears of it before it is logged.
            onOpFail(new Error("404 error"));
            LogUtil.error("404 error");
        }else {
            onOpSuccess(new PayChannelListResponse(response));
        }
    }
    @Override
    public void onOpFail(Error error) {
        this.mPresent.onModelFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData data) {
        this.mPresent.onModelSuccess(data);
        this.mPresent.onModelSuccesses(data,"PaymentResponseData");
    }
   
}
