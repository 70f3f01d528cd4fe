package com.dorvolin.sdk.presenter;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.EditPwdRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.task.ResetPwdTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.LogUtil;

/**
 * Presenter for setting a new password after code verification; on success it updates the account
 * store entry.
 */
public class ResetPwdPresent implements PresenterView {
    private Context context;
    private String account;
    private String password;
    private ResponseListener view;
    private RequestTask resetPwdTask;

    public ResetPwdPresent(Context context){
        this.context=context;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if(isViewAttached()){
            // What is stored is the account name with the new password, not the phone and code
            // the request sent, because resetPwd assigns those fields.
            AccountStore.saveAccount(context, account, password);
            view.onFinish();
            view.onResult(1, response);
        }
    }

    @Override
    public void showError(Error e) {
        if(isViewAttached()){
            view.onFinish();
            view.onFailure(1, e);
        }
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
    public boolean isViewAttached() {
        return view!=null;
    }

    @Override
    public void cancelTask(int type){
        LogUtil.log("user cancel the task of the ResetPwdPresent");
        if(resetPwdTask!=null){
            resetPwdTask.cancelTask();
        }
        if(isViewAttached()){
            view.onFailure(type, Constants.ERROR_USER_CANCEL);
        }
    }

    public void resetPwd(String phone, String code, String newPassword,String account){
        LogUtil.log("ResetPwdPresent resetPwd() is called");
        // The request is sent for the phone; the account name is what is saved on success.
        this.account=account;
        this.password=newPassword;
        if(isViewAttached()){
            view.onStart();
        }
        // The request carries the phone, the code it was checked with and the new password.
        EditPwdRequest request=new EditPwdRequest(context,  phone, code, newPassword);
        this.resetPwdTask=new ResetPwdTask(this, request);
        resetPwdTask.executeTask();
    }
}
