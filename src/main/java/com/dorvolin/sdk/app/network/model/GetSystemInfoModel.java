/*
 * Retrieves system information through AsyncRequestModel with the default timeout. The raw reply
 * is logged, then parsed into GetSystemInfoResponseData for the presenter; an empty reply is
 * reported to the presenter as an Error and then logged.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class GetSystemInfoModel extends AsyncRequestModel {



	public GetSystemInfoModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		Log.e("response1258",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new GetSystemInfoResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// Success goes to the presenter twice, with the plain callback first and the tagged one
		// second.
		mPresent.onModelSuccesses(data, "GetSystemInfoResponseData");
	}
}
