/*
 * Logs in with a saved token. login reads the token stored under the account name in the
 * "setToken" preferences and sends it in a CheckTokenRequest through a LoginTask. When a response
 * arrives with a listener attached, handleResponse re-saves the account with the value the account
 * store already holds for it. It then marks the account as the last one used and reports result
 * type 1. Errors are reported under type 1 as well.
 */
package com.dorvolin.sdk.presenter;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.CheckTokenRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.task.LoginTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.LogUtil;

import java.util.Map;

public class TokenLoginPresent implements PresenterView{
    private Context context;
    private String account;
    private String token;
    private ResponseListener view;
    private RequestTask loginTask;

    /**
     * A raw Map, so values are cast to String. It is reloaded on every response.
     */
    private Map cachedAccounts;
    public TokenLoginPresent(Context context){
        this.context=context;
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if (isViewAttached()) {
            cachedAccounts = AccountStore.getAccounts(context);

            // This reads the value already in the account store, not the token that was sent. If
            // the account has no entry, get returns null, and null is what gets saved.
            String cachedToken = (String) cachedAccounts.get(account);

            AccountStore.saveAccount(context, account, cachedToken);

            AccountStore.saveLastAccount(context, account);
            view.onFinish();
            view.onResult(1, response);
        }
    }

    @Override
    public void showError(Error e) {
        // Any exception thrown from the listener callbacks is caught and discarded here, so it
        // never reaches the caller.
        try {
            if (isViewAttached()) {
                view.onFinish();
                view.onFailure(1, e);
            }
        } catch (Exception exception) {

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
            view.onFailure(type, Constants.ERROR_USER_CANCEL);
        }
    }

    public void login(String account,String password){
        LogUtil.log("LoginPresent login() is called");

        if(isViewAttached()){
            view.onStart();
        }
        this.account=account;
        // An empty string is used when nothing is saved under the account, and the request is
        // still sent.
        this.token=context.getSharedPreferences("setToken", Context.MODE_PRIVATE).getString(account, "");
        CheckTokenRequest request = new CheckTokenRequest(context, account, token);
        this.loginTask=new LoginTask(this, request);
        loginTask.executeTask();
    }
}
