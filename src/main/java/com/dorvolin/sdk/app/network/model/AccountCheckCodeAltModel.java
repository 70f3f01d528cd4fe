/*
 * Runs one account check-code request off the main thread through AsyncRequestModel with its
 * default timeout. It then turns the raw reply into a VerifyResponseData for the presenter, and an
 * empty reply becomes a failure instead.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.VerifyResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class AccountCheckCodeAltModel extends AsyncRequestModel {

	public AccountCheckCodeAltModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		// An empty or null reply is treated as a failed request, and the error reaches the
		// presenter before the log line runs.
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new VerifyResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// The tag matches the one AccountCheckCodeModel sends, so only the data object's type
		// tells these two replies apart.
		mPresent.onModelSuccesses(data, "AccountCheckCodeResponseData");
	}
}
