/*
 * Fetches user information through AsyncRequestModel with the default timeout. On the main thread,
 * the reply is either wrapped in UserInfoResponseData and sent to the presenter or, when empty,
 * reported as an Error and logged.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.UserInfoResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class AccountModel extends AsyncRequestModel {


	public AccountModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new UserInfoResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// Success is announced in two steps, in this order: the plain callback first, then the
		// tagged one.
		mPresent.onModelSuccesses(data, "AccountResponseData");
	}
}
