/*
 * Runs an account and password login. login keeps the credentials, builds a LoginRequest and
 * executes it on a LoginTask built with this presenter. On a response with a listener attached,
 * handleResponse saves the credentials, records the account as the last one used, and reports
 * onFinish and then onResult. Both results and errors always use type 1, and errors store nothing.
 */
package com.dorvolin.sdk.presenter;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.LoginRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.task.LoginTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.LogUtil;

public class LoginPresent implements PresenterView{
    private Context context;
    private String account;
    private String password;
    private ResponseListener view;
    private RequestTask loginTask;

    public LoginPresent(Context context){
        this.context=context;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if(isViewAttached()){
            // Credentials are saved only when a view is attached, so a success that arrives after
            // detachListener leaves the account store unchanged.
            AccountStore.saveAccount(context, account, password);
            AccountStore.saveLastAccount(context, account);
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
        LogUtil.log("user cancel the task of the LoginPresent");
        if(loginTask!=null){
            loginTask.cancelTask();
        }
        if(isViewAttached()){
            // Uses the caller's type, not the fixed 1, and calls no onFinish.
            view.onFailure(type, Constants.ERROR_USER_CANCEL);
        }
    }

    public void login(String account,String password){
        LogUtil.log("LoginPresent login() is called");
        if(isViewAttached()){
            view.onStart();
        }
        // Kept because handleResponse saves these later. If login is called again before the first
        // reply arrives, that reply saves the second pair of credentials.
        this.account=account;
        this.password=password;
        LoginRequest request=new LoginRequest(context, account, password);
        this.loginTask=new LoginTask(this, request);
        loginTask.executeTask();
    }
}
