/*
 * Base for the request models: on executeTask it runs one HTTP call for mRequestData on an
 * AsyncTask worker thread. It then passes the returned text to the subclass's handleResponse on
 * the main thread, and subclasses turn that text into presenter callbacks.
 */
package com.dorvolin.sdk.app.network.model;

import android.os.AsyncTask;

import com.dorvolin.sdk.app.network.entity.request.BaseRequestData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.HttpRequestUtil;

public abstract class AsyncRequestModel extends AsyncTask implements BaseModel{
	
	protected BaseRequestData mRequestData;
	protected BasePresent mPresent;
	/**
	 * Zero selects requestWithDefaultTimeout; any other value goes to requestWithTimeout
	 * unchanged.
	 */
	protected int  timeOuts = 0;



	public AsyncRequestModel(BasePresent present, BaseRequestData requestData) {
		mPresent  = present;
		mRequestData = requestData;
		timeOuts = 0;

	} public AsyncRequestModel(BasePresent present, BaseRequestData requestData, int  time) {
		mPresent  = present;
		mRequestData = requestData;
		timeOuts = time;

	}

	@Override
    public boolean cancelTask() {
        return cancel(true);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doInBackground((BaseRequestData[])params);
    }
	
	protected String doInBackground(BaseRequestData... params) {
		BaseRequestData requestData = params[0];
		if (timeOuts != 0) {
			return HttpRequestUtil.requestWithTimeout(requestData,timeOuts);
		} else {
			return HttpRequestUtil.requestWithDefaultTimeout(requestData);
		}
	}

	@Override
	public void executeTask() {
		// An AsyncTask runs only once, so each request needs a new model instance.
		execute(new BaseRequestData[]{mRequestData});
	}


	protected abstract void handleResponse(String response);

	/**
	 * If cancelTask took effect, AsyncTask skips onPostExecute, and handleResponse never runs.
	 */
	protected void onPostExecute(Object result) {
		onPostExecute((String) result);
	}

	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		handleResponse(response);
	}
}
