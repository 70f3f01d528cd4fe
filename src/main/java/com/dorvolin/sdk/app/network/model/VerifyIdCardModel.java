/*
 * Verifies ID card details through AsyncRequestModel with the default timeout. The reply is
 * logged, then wrapped in SimpleResponse for the presenter or, when empty, reported as an Error
 * and logged.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.SimpleResponse;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class VerifyIdCardModel extends AsyncRequestModel {



	public VerifyIdCardModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		Log.e("responseas??>>>1258",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new SimpleResponse(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// The untagged success callback runs first, then this tagged one with the same
		// SimpleResponse.
		mPresent.onModelSuccesses(data, "VerifyIdCardResponseData");
	}
}
