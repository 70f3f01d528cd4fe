/*
 * Queries the hot and new game notice list through AsyncRequestModel using the default timeout.
 * After logging the raw reply, it reports a NumberResponse to the presenter, or an Error when the
 * reply is empty.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.NumberResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

public class GetHotNewGameNoticeListModel extends AsyncRequestModel {



	public GetHotNewGameNoticeListModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		Log.e("response>",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new NumberResponse(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		// Both callbacks get the same NumberResponse instance; the second also carries this tag.
		mPresent.onModelSuccesses(data, "GetHotNewGameNoticeListResponseData");
	}
}
