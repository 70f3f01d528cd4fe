/*
 * Callbacks the network models report to: success untagged or tagged, failure, plus view
 * attachment and cancelling a task by id.
 */
package com.dorvolin.sdk.app.network.present;

import android.view.View;

import com.dorvolin.sdk.app.network.entity.response.ResponseData;

public interface BasePresent {
	void attachView(View v);
	void onModelSuccess(ResponseData data);
	void onModelSuccesses(ResponseData data, String tag);
	void onModelFail(Error error);
	void cancelTask(int id);
	void detachView();
	boolean isViewAttached();
}
