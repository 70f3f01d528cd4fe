/*
 * Sends a role-level report on construction. The constructor takes the app id from the Context and
 * builds a RoleLevelRequestData from the role, the server, the level and the fixed "android"
 * platform. It then starts a RoleLevelModel that reports back to this presenter. The view methods
 * do nothing, and isViewAttached always answers false.
 */
package com.dorvolin.sdk.app.presenter;

import android.content.Context;
import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.RoleLevelRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.RoleLevelResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.RoleLevelModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.MetadataHelper;

/**
 * <p>角色升级</p>
 */
public class RoleLevelPresenter implements BasePresent {

    private BaseModel model;
    private String appId;
    private String roleId;
    private String serverId;
    private String roleLevel;
    private String reserved1;
    private String reserved2;
    private String platform;

    public RoleLevelPresenter(Context context, String roleId, String serverId, String roleLevel) {
        appId = MetadataHelper.getAppId(context);
        this.roleId = roleId;
        this.serverId = serverId;
        this.roleLevel = roleLevel;
        platform = "android";
        RoleLevelRequestData roleLevelRequestData = new RoleLevelRequestData(context, appId, roleId, serverId, roleLevel, platform);
        model = new RoleLevelModel(this, roleLevelRequestData);
        // Runs the task inside the constructor, so creating an instance is what starts the
        // request.
        model.executeTask();
    }

    @Override
    public boolean isViewAttached() {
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
        try {
            // Only the "RoleLevelResponseData" tag is handled. A null tag, a wrong cast or a null
            // states value throws and is caught below, so nothing is passed on.
            if (type.equals("RoleLevelResponseData")) {
                ((RoleLevelResponseData) data).getStates().equals("0");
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
