/*
 * Runs a two-step code flow: requireCode sends a SendEditPwdSmsRequest through a BindTask, and
 * checkCode sends a CheckEditPwdCodeRequest through an AccountInfoTask. Each task is built with
 * this presenter, and handleResponse and showError pass results to the attached ResponseListener
 * as onFinish, then onResult or onFailure. Each result is tagged with requestType, which is 1
 * after requireCode and 2 after checkCode. The listener should be attached before a request
 * starts, or its onStart and result callbacks are skipped.
 */
package com.dorvolin.sdk.presenter;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.CheckEditPwdCodeRequest;
import com.dorvolin.sdk.entity.request.SendEditPwdSmsRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.task.AccountInfoTask;
import com.dorvolin.sdk.task.BindTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.util.LogUtil;

public class FindPwdPresent implements PresenterView {
    private Context context;
    private ResponseListener view;
    private RequestTask requireCodeTask;
    private RequestTask checkCodeTask;

    //请求类型：1 获取验证码，2 校验验证码
    private int requestType;

    public FindPwdPresent(Context context){
        this.context=context;
    }

    @Override
    public void attachListener(ResponseListener view) {
        this.view=view;
    }

    @Override
    public void detachListener(ResponseListener view) {
        this.view=null;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // With no view attached the result is dropped silently; nothing is queued for a later
        // attachListener.
        if(isViewAttached()){
            view.onFinish();
            view.onResult(requestType, response);
        }
    }

    @Override
    public void showError(Error e) {
        if(isViewAttached()){
            view.onFinish();
            view.onFailure(requestType, e);
        }
    }

    @Override
    public boolean isViewAttached() {
        return view!=null;
    }

    @Override
    public void cancelTask(int type) {
        LogUtil.log("user cancel the task of the FindPwdPresent");
        // Only the task matching the latest requestType is cancelled. After requireCode and then
        // checkCode, requestType is 2, so only checkCodeTask is cancelled. Before any request,
        // requestType is still 0 and neither branch runs.
        if(requireCodeTask!=null&&1==requestType){
            requireCodeTask.cancelTask();
        }
        else if(checkCodeTask!=null&&2==requestType){
            checkCodeTask.cancelTask();
        }
        if(isViewAttached()){
            // Reported under the caller's type rather than requestType, and without onFinish.
            view.onFailure(type, Constants.ERROR_USER_CANCEL);
        }
    }

    public void requireCode(String account){
        LogUtil.log("FindPwdPresent requireCode() is called");
        // Set before the task starts, so its result is tagged 1. A later checkCode overwrites the
        // value, and then any reply still pending from this request is tagged 2.
        this.requestType=1;
        if(isViewAttached()){
            view.onStart();
        }
        SendEditPwdSmsRequest request=new SendEditPwdSmsRequest(context, account);
        this.requireCodeTask=new BindTask(this, request);
        requireCodeTask.executeTask();
    }

    public void checkCode(String account, String code){
        LogUtil.log("FindPwdPresent checkCode() is called");
        this.requestType=2;
        if(isViewAttached()){
            view.onStart();
        }
        CheckEditPwdCodeRequest request=new CheckEditPwdCodeRequest(context, account, code);
        this.checkCodeTask=new AccountInfoTask(this, request);
        checkCodeTask.executeTask();
    }
}
