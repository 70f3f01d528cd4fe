/*
 * Fetches share information with AsyncRequestModel's default timeout, logs the raw reply, and
 * passes it to the presenter as a ShareResponse. An empty reply becomes an Error without further
 * logging.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.ShareResponse;
import com.dorvolin.sdk.app.network.present.BasePresent;

public class GetShareInfoModel extends AsyncRequestModel {


	public GetShareInfoModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		Log.e("data>>getshare",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
		} else {
			onOpSuccess(new ShareResponse(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// The same ShareResponse goes to both presenter callbacks, untagged first and tagged
		// second.
		mPresent.onModelSuccesses(data, "GetShareInfoResponseData");
	}
}
