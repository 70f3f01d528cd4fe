/*
 * Runs a two-step code flow for phone login. requireCode sends an SmsRequest tagged "phone_login"
 * through a RealNameTask, and checkCode sends a CheckEditPwdCodeRequest through an
 * AccountInfoTask. Both tasks are built with this presenter, whose handleResponse and showError
 * report onFinish, then onResult or onFailure, to the attached listener. Each result carries
 * requestType, which is 1 after requireCode and 2 after checkCode.
 */
package com.dorvolin.sdk.presenter;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.CheckEditPwdCodeRequest;
import com.dorvolin.sdk.entity.request.SmsRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.task.AccountInfoTask;
import com.dorvolin.sdk.task.RealNameTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.util.LogUtil;

public class PhoneLoginCodePresent implements PresenterView{
    private Context context;
    private ResponseListener view;
    private RequestTask checkCodeTask;

    //请求类型：1 获取验证码，2 校验验证码
    private int requestType;

    /**
     * The send request is held here.
     */
    private RequestTask requireCodeTask;

    public PhoneLoginCodePresent(Context context) {
        this.context = context;
    }

    @Override
    public void attachListener(ResponseListener view) {
        this.view = view;
    }

    @Override
    public void detachListener(ResponseListener view) {
        this.view = null;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if (isViewAttached()) {
            view.onFinish();
            // With no view attached the response is dropped, and a later attachListener does not
            // replay it.
            view.onResult(requestType, response);
        }
    }

    @Override
    public void showError(Error e) {
        if (isViewAttached()) {
            view.onFinish();
            view.onFailure(requestType, e);
        }
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void cancelTask(int type) {
        LogUtil.log("user cancel the task of the FindPwdPresent");
        // The task is chosen from the latest requestType alone. With requestType 2, a send that is
        // still running is not cancelled. Before any request the type is 0, so nothing is
        // cancelled, but the listener still gets onFailure.
        if (requireCodeTask != null && 1 == requestType) {
            requireCodeTask.cancelTask();
        } else if (checkCodeTask != null && 2 == requestType) {
            checkCodeTask.cancelTask();
        }
        if (isViewAttached()) {
            // Carries the caller's type and skips onFinish, unlike showError.
            view.onFailure(type, Constants.ERROR_USER_CANCEL);
        }
    }

    public void requireCode(String account) {
        LogUtil.log("FindPwdPresent requireCode() is called");
        // Must be set before the task runs, because replies read the field when they arrive rather
        // than when the request was made.
        this.requestType = 1;
        if (isViewAttached()) {
            view.onStart();
        }

        // The third argument selects the SMS purpose. RegCodePresent builds the same request with
        // "reg" in its place.
        SmsRequest request = new SmsRequest(context, account, "phone_login");

        this.requireCodeTask = new RealNameTask(this, request);
        requireCodeTask.executeTask();
    }

    public void checkCode(String account, String code) {
        LogUtil.log("FindPwdPresent checkCode() is called");
        this.requestType = 2;
        if (isViewAttached()) {
            view.onStart();
        }
        CheckEditPwdCodeRequest request = new CheckEditPwdCodeRequest(context, account, code);
        // Replaces the stored reference, so cancelTask can reach only the most recent check task.
        this.checkCodeTask = new AccountInfoTask(this, request);
        checkCodeTask.executeTask();
    }
}
