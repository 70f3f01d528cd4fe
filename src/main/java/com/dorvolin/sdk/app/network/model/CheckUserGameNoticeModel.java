/*
 * Runs the notice-article query through AsyncRequestModel with the default timeout. Before
 * inspecting the reply, it logs the shared Constants.loginToken and the raw text. An empty reply
 * then yields an Error, and anything else a TypeResponseData for the presenter.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.TypeResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.LogUtil;

/**
 * 查询是否有公告中心文章
 */
public class CheckUserGameNoticeModel extends AsyncRequestModel {


	/**
	 * 查询是否有公告中心文章
	 */
	public CheckUserGameNoticeModel(BasePresent present, BaseRequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String response) {
		// The login token is read from Constants when the response is handled, not when the
		// request is built.
		Log.e("token>>1",Constants.loginToken);
		Log.e("ftesa123",response);
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new TypeResponseData(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		mPresent.onModelSuccesses(data, "CheckUserGameNoticeResponseData");
	}
}
