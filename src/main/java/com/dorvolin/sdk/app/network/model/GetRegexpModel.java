/*
 * Fetches regular-expression settings through AsyncRequestModel, passing 10000 as the timeout so
 * the request goes through requestWithTimeout. The logged reply is wrapped in AccountInfoResponse
 * for the presenter, or becomes an Error if empty.
 */
package com.dorvolin.sdk.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.entity.response.AccountInfoResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.LogUtil;

/**
 * 查询正则表达式
 */
public class GetRegexpModel extends AsyncRequestModel {



	/**
	 * 查询正则表达式
	 */
	public GetRegexpModel(BasePresent present, BaseRequestData requestData) {
		//设置超时时间 10s
		super(present, requestData,10000);
	}

	@Override
	protected void handleResponse(String response) {
		Log.e("GetRegexpResponseData>",response);
		// An empty reply is logged twice: once raw above, and once as the error text below.
		if (TextUtils.isEmpty(response)) {
			onOpFail(new Error("404 error"));
			LogUtil.log("404 error");
		} else {
			onOpSuccess(new AccountInfoResponse(response));
		}
	}

	@Override
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	//转调到presenter
	@Override
	public void onOpSuccess(ResponseData data) {
		mPresent.onModelSuccess(data);
		//将信息转发出去
		mPresent.onModelSuccesses(data, "GetRegexpResponseData");
	}
}
