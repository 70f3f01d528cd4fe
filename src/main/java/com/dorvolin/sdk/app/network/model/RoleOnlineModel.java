/*
 * Sends a role-online report through AsyncRequestModel using the default timeout. A non-empty
 * reply becomes a RoleOnlineResponseData for the presenter, and an empty one an Error.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.RoleOnlineResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;

public class RoleOnlineModel extends AsyncRequestModel {


	public RoleOnlineModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
		} else {
			onOpSuccess(new RoleOnlineResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// The presenter first gets the plain success call, then the same data with this tag.
		mPresent.onModelSuccesses(data, "RoleOnlineResponseData");
	}
}
