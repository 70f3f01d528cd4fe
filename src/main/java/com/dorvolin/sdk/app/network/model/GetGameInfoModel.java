/*
 * Loads game information with AsyncRequestModel's default timeout. The raw reply is logged, then
 * wrapped in AppInfoResponse for the presenter; an empty reply is reported as an Error and logged.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.AppInfoResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class GetGameInfoModel extends AsyncRequestModel {



	public GetGameInfoModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		Log.e("response",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new AppInfoResponse(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		// Success reaches the presenter twice: untagged first, then with this tag.
		mPresent.onModelSuccess(data);
		mPresent.onModelSuccesses(data, "GetGameInfoResponseData");
	}
}
