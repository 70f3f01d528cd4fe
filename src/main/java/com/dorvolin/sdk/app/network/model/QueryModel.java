/*
 * Turns the reply of a query request into presenter callbacks: null or empty text fails with a
 * "404 error", and any other text is parsed as a StateResponse and reported as success.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.StateResponse;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class QueryModel extends AsyncRequestModel {
    
    public QueryModel(BasePresent present, BaseRequestData requestData) {
        super(present, requestData);
    }

    @Override
    protected void handleResponse(final String response) {
        if(TextUtils.isEmpty(response)) {
            onOpFail(new Error("404 error"));
            LogUtil.error("404 error");
        }else {
            onOpSuccess(new StateResponse(response));
        }
    }
    @Override
    public void onOpFail(Error error) {
        this.mPresent.onModelFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData data) {
        this.mPresent.onModelSuccess(data);
        // The same StateResponse reaches the presenter a second time, now with the tag
        // "QueryResponseData".
        this.mPresent.onModelSuccesses(data,"QueryResponseData");
    }

}
