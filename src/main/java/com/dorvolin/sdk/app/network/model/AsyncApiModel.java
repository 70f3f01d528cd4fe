/*
 * Sends one SignedRequestData through HttpRequestHelper on an AsyncTask background thread, then
 * hands the returned text to the subclass's handleResponse on the main thread. executeTask starts
 * the task and cancelTask stops it, and the raw Object overrides forward to the typed overloads.
 */
package com.dorvolin.sdk.app.network.model;

import android.os.AsyncTask;

import com.dorvolin.sdk.app.network.entity.request.SignedRequestData;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.HttpRequestHelper;

public abstract class AsyncApiModel extends AsyncTask implements BaseModel {

    protected BasePresent mPresent;
    protected SignedRequestData mRequestData;

    public AsyncApiModel(BasePresent present, SignedRequestData requestData) {
        this.mPresent = present;
        this.mRequestData = requestData;
    }

    protected String doInBackground(SignedRequestData... params) {
        return HttpRequestHelper.sendRequest(params[0]);
    }

    // raw AsyncTask entry point, forwards to the typed overload
    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because executeTask passes a SignedRequestData[]; an execute call with a
        // plain Object[] would throw ClassCastException here.
        return doInBackground((SignedRequestData[]) params);
    }

    protected abstract void handleResponse(String response);

    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        handleResponse(response);
    }

    // raw AsyncTask callback, forwards to the typed overload
    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((String) result);
    }
    @Override
    public void executeTask() {
        this.execute(new SignedRequestData[]{this.mRequestData});
    }

    @Override
    public boolean cancelTask() {
        return this.cancel(true);
    }
}
