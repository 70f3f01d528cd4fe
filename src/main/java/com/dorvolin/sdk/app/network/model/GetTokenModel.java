/*
 * Sends a token request through AsyncApiModel and reports the reply to the presenter: an empty or
 * null reply becomes a failure, and any other text is wrapped in a LoginResponse and delivered as
 * success under the tag "GetTokenResponseData".
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.SignedRequestData;
import com.dorvolin.sdk.app.network.entity.response.LoginResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class GetTokenModel extends AsyncApiModel {

	public GetTokenModel(final BasePresent present, final SignedRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		if(TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.error("404 error");
		}else {
			onOpSuccess(new LoginResponse(response));
		}
	}
	@Override
	public void onOpFail(Error error) {
		this.mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		// The presenter is called twice with the same data, first untagged and then tagged.
		this.mPresent.onModelSuccess(data);
		this.mPresent.onModelSuccesses(data,"GetTokenResponseData");
	}


}
