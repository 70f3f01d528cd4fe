/*
 * Sends a create-role report as soon as it is constructed. The constructor reads the channel and
 * app ids from the Context and builds a CreateRoleRequestData with the role, the server and a
 * fixed "android" platform. It hands that request to a CreateRoleModel, which runs the task with
 * this presenter as its callback. No view is ever attached, and every callback except
 * onModelSuccesses does nothing.
 */
package com.dorvolin.sdk.app.presenter;

import android.content.Context;
import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.CreateRoleRequestData;
import com.dorvolin.sdk.app.network.entity.response.CreateRoleResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.CreateRoleModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.AssetsUtil;
import com.dorvolin.sdk.util.MetadataHelper;

/**
 * <p>创建角色</p>
 */
public class CreateRolePresenter implements BasePresent {

    private BaseModel model;
    private String channelId;
    private String appId;
    private String roleId;
    private String serverId;
    private String platform;

    public CreateRolePresenter(Context context, String roleId, String serverId) {
        channelId = AssetsUtil.getChannelId(context);
        appId = MetadataHelper.getAppId(context);
        this.roleId = roleId;
        this.serverId = serverId;
        platform = "android";
        CreateRoleRequestData createRoleRequestData = new CreateRoleRequestData(context, channelId, appId, roleId, serverId, platform);
        model = new CreateRoleModel(this, createRoleRequestData);
        // Starts the task before the constructor returns, so creating an instance is what starts
        // the request.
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
            // Acts only on the "CreateRoleResponseData" type tag. A null type, a failed cast or a
            // null states value throws inside the try and is caught here.
            if (type.equals("CreateRoleResponseData")) {
                ((CreateRoleResponseData) data).getStates().equals("0");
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
