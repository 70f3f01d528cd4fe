/*
 * Sends a password-change request through AsyncRequestModel with the default timeout and forwards
 * the reply to the presenter as a MessageResponseData. Null or empty text instead produces an
 * Error, which is logged after the presenter hears of it.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.MessageResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class FloatChangePasModel extends AsyncRequestModel {


	public FloatChangePasModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new MessageResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// onModelSuccess runs first, then the tagged onModelSuccesses with the same data.
		mPresent.onModelSuccesses(data, "FloatChangePasResponseData");
	}
}
