/*
 * Takes a BaseRequest rather than a BaseRequestData and leaves running the call to
 * AsyncBaseRequestModel; the code here only judges the returned text. Empty text yields an Error,
 * and anything else a CheckH5PaySignResponseData.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.entity.request.BaseRequest;
import com.dorvolin.sdk.app.network.entity.response.CheckH5PaySignResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;

/**
 * Sends the H5 pay-sign check through AsyncBaseRequestModel and reports the parsed result to the
 * presenter.
 */
public class CheckH5PaySignModel extends AsyncBaseRequestModel {


	public CheckH5PaySignModel(BasePresent present, BaseRequest requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
		} else {
			onOpSuccess(new CheckH5PaySignResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// Both presenter callbacks fire in order, with the second carrying this tag.
		mPresent.onModelSuccesses(data, "CheckH5PaySignResponseData");
	}
}
