/*
 * Turns the reply of a gift-list request into presenter callbacks: TextUtils.isEmpty treats null
 * and "" alike as failure, and any other text, even an error body, is wrapped in a
 * GiftListResponse and passed on as success.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.GiftListResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class GiftListModel extends AsyncRequestModel {

    public GiftListModel(BasePresent present, BaseRequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected void handleResponse(final String response) {
        if(TextUtils.isEmpty(response)) {
            // The presenter's failure callback runs before the log line is written.
            onOpFail(new Error("404 error"));
            LogUtil.error("404 error");
        }else {
            onOpSuccess(new GiftListResponse(response));
        }
    }

    @Override
    public void onOpFail(Error error) {
        this.mPresent.onModelFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData data) {
        this.mPresent.onModelSuccess(data);
        this.mPresent.onModelSuccesses(data,"GiftListResponseData");
    }
}
