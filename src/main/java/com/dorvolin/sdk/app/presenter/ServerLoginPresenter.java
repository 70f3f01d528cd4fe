/*
 * Sends a server account login as soon as it is constructed. The constructor takes the app id from
 * the Context and builds a ServerLoginRequestData from the account, the password, the session
 * token and the fixed "android" platform. A ServerLoginModel then runs the request with this
 * presenter as its callback. The view hooks are empty, and isViewAttached always returns false.
 */
package com.dorvolin.sdk.app.presenter;

import android.content.Context;
import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.ServerLoginRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.ServerLoginResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.ServerLoginModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.MetadataHelper;

/**
 * <p>服务器账号登录</p>
 */
public class ServerLoginPresenter implements BasePresent {

    private BaseModel model;
    private String appId;
    private String account;
    private String password;
    private String sessionToken;
    private String reserved1;
    private String reserved2;
    private String platform;

    public ServerLoginPresenter(Context context, String account, String password, String sessionToken) {
        appId = MetadataHelper.getAppId(context);
        this.account = account;
        this.password = password;
        this.sessionToken = sessionToken;
        platform = "android";
        ServerLoginRequestData serverLoginRequestData = new ServerLoginRequestData(context, appId, account, password, sessionToken, platform);
        model = new ServerLoginModel(this, serverLoginRequestData);
        // Starts the task before the constructor returns, so the login request starts when the
        // instance is created.
        model.executeTask();
    }

    @Override
    public boolean isViewAttached() {
        // No view is ever attached, and attachView and detachView store nothing, so this answer
        // stays false.
        return false;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void onModelSuccess(ResponseData data) {

    }

    @Override
    public void onModelSuccesses(ResponseData data, String type) {
        // The type is compared with "ServerLoginResponseData"; the check result is discarded and
        // every exception is swallowed.
        try {
            if (type.equals("ServerLoginResponseData")) {
                ((ServerLoginResponseData) data).getStates().equals("0");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onModelFail(Error error) {

    }

    @Override
    public void cancelTask(int tag) {

    }
}
