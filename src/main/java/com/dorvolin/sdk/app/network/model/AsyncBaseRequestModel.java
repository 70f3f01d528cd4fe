package com.dorvolin.sdk.app.network.model;

import android.os.AsyncTask;

import com.dorvolin.sdk.entity.request.BaseRequest;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.HttpRequestHelper;

/**
 * Base for tasks that send one BaseRequest through HttpRequestHelper and let subclasses interpret the
 * returned text.
 */
public abstract class AsyncBaseRequestModel extends AsyncTask implements BaseModel {

	protected BasePresent mPresent;
	protected BaseRequest mRequestData;

	public AsyncBaseRequestModel(BasePresent present, BaseRequest requestData) {
		this.mPresent = present;
		this.mRequestData = requestData;
	}

	@Override
	public boolean cancelTask() {
		// Passing true lets a running sendRequest thread be interrupted. The result tells whether
		// the cancel took effect.
		return this.cancel(true);
	}

	// raw AsyncTask entry point, forwards to the typed overload
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because executeTask builds the array as BaseRequest[]. An array of
		// another type would throw ClassCastException.
		return doInBackground((BaseRequest[]) params);
	}

	/**
	 * Only the first request is sent; executeTask always passes exactly one.
	 */
	protected String doInBackground(BaseRequest... params) {
		return HttpRequestHelper.sendRequest(params[0]);
	}

	@Override
	public void executeTask() {
		// AsyncTask runs each instance only once, so a second executeTask on the same model
		// throws. Build a new model for each request.
		this.execute(new BaseRequest[]{this.mRequestData});
	}

	/**
	 * Called on the main thread with the raw body, which may be null or empty.
	 */
	protected abstract void handleResponse(String response);

	// raw AsyncTask callback, forwards to the typed overload
	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((String) result);
	}

	/**
	 * AsyncTask runs this on the main thread, so subclasses may touch the presenter here. After a
	 * cancel it is not called.
	 */
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		handleResponse(response);
	}
}
