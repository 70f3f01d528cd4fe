/*
 * Requests a servicer URL with AsyncRequestModel's default timeout and hands the presenter an
 * UrlResponse built from the reply. An empty reply is turned into an Error and logged.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.UrlResponse;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class GetServicerUrlModel extends AsyncRequestModel {



	public GetServicerUrlModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new UrlResponse(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// The tag spells URL in upper case, so any string comparison against it needs this exact
		// casing.
		mPresent.onModelSuccesses(data, "GetServicerURLResponseData");
	}
}
