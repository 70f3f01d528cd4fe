/*
 * Handles a password-reset reply: text containing "{" is parsed as an AccountInfoResponse, which
 * reaches present.handleResponse when its state is 1; otherwise its error reaches
 * present.showError.
 */
package com.dorvolin.sdk.task;

import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.BaseRequest;
import com.dorvolin.sdk.entity.response.AccountInfoResponse;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.presenter.PresenterView;

public class ResetPwdTask extends AsyncRequestTask {

    public ResetPwdTask(PresenterView present, BaseRequest baseRequest) {
        super(present, baseRequest);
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
            AccountInfoResponse responseData = new AccountInfoResponse(response);
            if (1 == responseData.getState()) {
                onSuccess(responseData);
            } else {
                onFail(responseData.getError());
            }
        } else {
            // Non-JSON text skips parsing and fails with code -1010; for a reply "Bad Request" the
            // presenter gets Error(-1010, "Bad Request").
            onFail(new Error(-1010, response));
        }
    }

}
