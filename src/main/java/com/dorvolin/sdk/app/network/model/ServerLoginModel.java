/*
 * Performs the server login request with AsyncRequestModel's default timeout and hands the reply
 * to the presenter as a ServerLoginResponseData, or as an Error when empty.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.ServerLoginResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;

public class ServerLoginModel extends AsyncRequestModel {


	public ServerLoginModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		// The reply is logged with a fixed suffix appended; because of the string concatenation, a
		// null reply is still written, as null followed by the suffix.
		Log.e("response",response+"123");
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
		} else {
			onOpSuccess(new ServerLoginResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		mPresent.onModelSuccesses(data, "ServerLoginResponseData");
	}
}
