/*
 * Reports a phone-account registration reply to the presenter: empty or null text fails, and any
 * other text is parsed as a CredentialResponse and delivered as success, tagged
 * "PhoneAccountRegisterResponseData" on the second call.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.CredentialResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class PhoneAccountRegisterModel extends AsyncRequestModel {

	
	public PhoneAccountRegisterModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}
	@Override
	protected void handleResponse(final String response) {	
		// Any non-empty reply, even "{}", takes the success path; nothing here inspects its
		// content.
		if(TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.error("404 error");
		}else {
			onOpSuccess(new CredentialResponse(response));
		}
	}
	@Override
	public void onOpFail(Error error) {
		this.mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		this.mPresent.onModelSuccess(data);
		this.mPresent.onModelSuccesses(data,"PhoneAccountRegisterResponseData");
	}
	
}
