/*
 * Handles the login reply: empty or null text is reported to the presenter as a failure, and
 * anything else is parsed into a PackageListResponse and reported as success, once untagged and
 * once tagged "LoginResponseData".
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.PackageListResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class LoginModel extends AsyncRequestModel {
	
	public LoginModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(final String response) {
		// Only emptiness is checked here; parsing any other text is left to PackageListResponse.
		if(TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.error("404 error");
		}else {
			onOpSuccess(new PackageListResponse(response));
		}
	}
	@Override
	public void onOpFail(Error error) {
		this.mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		this.mPresent.onModelSuccess(data);
		this.mPresent.onModelSuccesses(data,"LoginResponseData");
	}
	
}
