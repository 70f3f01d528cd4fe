/*
 * Handles the reply of a PushA request: the text is logged, then empty text fails and anything
 * else is parsed as a StateResponseData and reported to the presenter as success.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.StateResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class PushAModel extends AsyncRequestModel {


	public PushAModel(final BasePresent present, final BaseRequestData requestData) {
		super(present, requestData,5000);
	}


	@Override
	protected void handleResponse(final String response) {
		// Concatenation makes a null reply log as "null>>PushA"; the empty check below still
		// routes it to failure.
		Log.e("response>PushA",response+">>PushA");
		if(TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.error("404 error");
		}else {
			onOpSuccess(new StateResponseData(response));
		}
	}
	@Override
	public void onOpFail(Error error) {
		this.mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		this.mPresent.onModelSuccess(data);
		this.mPresent.onModelSuccesses(data,"PushAResponseData");
	}
}
