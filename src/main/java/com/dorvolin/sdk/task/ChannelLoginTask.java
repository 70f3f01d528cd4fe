/*
 * Logs in through a channel with two background requests: the first request's reply is checked for
 * state 1, its username is read, and a LoginRequest built from that username, the channel code and
 * the context is sent. The second reply, or the first one if it failed, reaches handleResponse on
 * the main thread, which reports a LoginResponseData or an error to the presenter.
 */
package com.dorvolin.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.BaseRequest;
import com.dorvolin.sdk.entity.request.LoginRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.entity.response.UsernameResponse;
import com.dorvolin.sdk.presenter.PresenterView;
import com.dorvolin.sdk.util.HttpRequestHelper;

public class ChannelLoginTask extends AsyncRequestTask {

    /**
     * Used only to build the follow-up LoginRequest in the background step.
     */
    private Context context;
    private String channelCode;


    public ChannelLoginTask(Context context, PresenterView present, BaseRequest baseRequest, String channelCode) {
        super(present, baseRequest);
        this.channelCode = channelCode;
        this.context = context;
    }

    @Override
    protected String doInBackground(BaseRequest... baseRequests) {
        // Both requests run on the background thread one after the other; the second starts only
        // when the first reply is non-empty with state 1.
        String response = super.doInBackground(baseRequests);
        if (isStateOk(response)) {
            UsernameResponse usernameResponse = new UsernameResponse(response);
            String username = usernameResponse.getUsername();
            LoginRequest request = new LoginRequest(context, username, channelCode);
            return HttpRequestHelper.sendRequest(request);
        } else {
            // A failed first reply is passed on unchanged, so handleResponse reports that reply's
            // own error or -1010.
            return response;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doInBackground((BaseRequest[]) params);
    }

    private boolean isStateOk(String response) {
        if (!TextUtils.isEmpty(response)) {
            UsernameResponse responseData = new UsernameResponse(response);
            if (1 == responseData.getState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 操作失败
     * @param error
     */
    @Override
    public void onFail(Error error) {
        present.showError(error);
    }

    /**
     * 操作成功
     * @param data
     */
    @Override
    public void onSuccess(BaseResponse data) {
        present.handleResponse(data);
    }

    @Override
    protected void handleResponse(String response) {
        if (response.indexOf("{") != -1) {
            BaseResponse responseData = new BaseResponse(response);
            if (1 == responseData.getState()) {
                onSuccess(new LoginResponseData(response));
            } else {
                onFail(responseData.getError());
            }
        } else {
            onFail(new Error(-1010, response));
        }
    }
}
