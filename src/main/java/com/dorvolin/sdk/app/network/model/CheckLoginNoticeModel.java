/*
 * Checks for a login notice through AsyncRequestModel with a fixed timeout and logs the raw reply.
 * It then reports a StateResponseData to the presenter or, for an empty reply, an Error.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.StateResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class CheckLoginNoticeModel extends AsyncRequestModel {




	/**
	 * Because 5000 is non-zero, doInBackground uses requestWithTimeout rather than the
	 * default-timeout call.
	 */
	public CheckLoginNoticeModel(BasePresent present, BaseRequestData requestData) {
		//超时5秒
		super(present, requestData,5000);
	}

	@Override
	protected void handleResponse(String response) {
		// The reply is logged at error level before the emptiness check runs.
		Log.e("response>",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new StateResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		mPresent.onModelSuccesses(data, "CheckLoginNoticeResponseData");
	}
}
