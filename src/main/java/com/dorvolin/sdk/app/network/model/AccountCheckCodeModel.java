/*
 * Sends an account check-code request on a background thread via AsyncRequestModel using the
 * default timeout, and hands the result to the presenter as an AuthResponseData. An empty reply is
 * reported as an Error instead.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.AuthResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;

public class AccountCheckCodeModel extends AsyncRequestModel {

	public AccountCheckCodeModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		// Null or empty text means no usable reply; unlike the Alt model, nothing is logged here.
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
		} else {
			onOpSuccess(new AuthResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		mPresent.onModelSuccesses(data, "AccountCheckCodeResponseData");
	}
}
