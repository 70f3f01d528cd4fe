/*
 * Requests a verification code with AsyncRequestModel's default timeout and passes the reply to
 * the presenter. A non-empty body is wrapped in SendCodeResponseData; an empty one becomes an
 * Error, after which a warning is written to the Android log.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.SendCodeResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;

/**
 * 发送验证码
 */
public class AccountGetCodeModel extends AsyncRequestModel {



	/**
	 * 发送验证码
	 */
	public AccountGetCodeModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	/**
	 * 处理响应
	 */
	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			Log.w("!!","404 error!!!");
		} else {
			//成功，
			onOpSuccess(new SendCodeResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// The presenter receives the data twice: first through the untagged callback, then again
		// paired with this tag.
		mPresent.onModelSuccesses(data, "AccountGetCodeResponseData");
	}
}
