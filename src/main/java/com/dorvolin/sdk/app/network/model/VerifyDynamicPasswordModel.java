/*
 * Verifies a dynamic password through AsyncRequestModel with the default timeout. The raw reply is
 * logged; a non-empty one is wrapped in StatusResponse for the presenter, while an empty one is
 * reported as an Error and a warning is logged.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.StatusResponse;
import com.dorvolin.sdk.app.network.present.BasePresent;

public class VerifyDynamicPasswordModel extends AsyncRequestModel {



	public VerifyDynamicPasswordModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		Log.e("response??",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			Log.w("!!","404 error!!!");
		} else {
			onOpSuccess(new StatusResponse(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// Both presenter callbacks receive the same StatusResponse, the second with this tag.
		mPresent.onModelSuccesses(data, "VerifyDynamicPasswordResponseData");
	}
}
