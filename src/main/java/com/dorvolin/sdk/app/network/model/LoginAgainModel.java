/*
 * Handles the reply of a repeat-login request: empty or null text fails with a "404 error", and
 * any other text is parsed into a ResultResponse and sent to the presenter under
 * "LoginAgainResponseData".
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResultResponse;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class LoginAgainModel extends AsyncRequestModel {

    public LoginAgainModel(BasePresent present, BaseRequestData requestData) {
        super(present, requestData,5000);
    }

    @Override
    protected void handleResponse(final String response) {
    	// Logs the raw reply at error level on every call, before it is checked.
    	Log.e("response>LoginAgain",response);
        if(TextUtils.isEmpty(response)) {
            onOpFail(new Error("404 error"));
            LogUtil.error("404 error");
        }else {
            onOpSuccess(new ResultResponse(response));
        }
    }

    @Override
    public void onOpFail(Error error) {
        this.mPresent.onModelFail(error);
    }

    @Override
    public void onOpSuccess(ResponseData data) {
        // Both presenter callbacks receive the same ResultResponse, untagged first.
        this.mPresent.onModelSuccess(data);
        this.mPresent.onModelSuccesses(data,"LoginAgainResponseData");
    }

}
