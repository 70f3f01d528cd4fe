package com.dorvolin.sdk.task;

import android.os.AsyncTask;

import com.dorvolin.sdk.entity.request.BaseRequest;
import com.dorvolin.sdk.presenter.PresenterView;
import com.dorvolin.sdk.util.HttpRequestHelper;

/**
 * Base for SDK tasks: sends one BaseRequest through HttpRequestHelper in the background, then lets
 * subclasses parse the text on the main thread.
 */
public abstract class AsyncRequestTask extends AsyncTask implements RequestTask {

    protected PresenterView present;
    protected BaseRequest requestData;

    public AsyncRequestTask(PresenterView present, BaseRequest requestData) {
        this.present = present;
        this.requestData = requestData;
    }

    /**
     * 发送请求
     * @param baseRequests
     * @return String
     */
    protected String doInBackground(BaseRequest... baseRequests) {
        // Only the first request is sent; executeTask always supplies exactly one.
        return HttpRequestHelper.sendRequest(baseRequests[0]);
    }

    // raw AsyncTask entry point, forwards to the typed overload
    @Override
    protected Object doInBackground(Object[] params) {
        return doInBackground((BaseRequest[]) params);
    }

    /**
     * 执行事件
     */
    @Override
    public void executeTask() {
        this.execute(new BaseRequest[]{this.requestData});
    }

    /**
     * 当后台操作结束时，此方法将会被调用，计算结果将做为参数传递到此方法中。
     * @param response
     */
	protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // The raw body goes straight to the subclass; AsyncTask skips this step once the task has
        // been cancelled.
        handleResponse(response);
    }

    // raw AsyncTask callback, forwards to the typed overload
    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((String) result);
    }

    /**
     * 处理响应
     * @param response
     */
    protected abstract void handleResponse(String response);

    /**
     * 取消任务
     * @return boolean
     */
    @Override
    public boolean cancelTask() {
        // Passing true allows a running request thread to be interrupted.
        return this.cancel(true);
    }
}
