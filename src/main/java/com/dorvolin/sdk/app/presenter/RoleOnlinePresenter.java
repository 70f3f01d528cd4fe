/*
 * Reports a role as online when it is constructed. The constructor reads the channel and app ids
 * from the Context and builds a RoleOnlineRequestData with the role, the server and the fixed
 * "android" platform. It runs that request through a RoleOnlineModel whose callback is this
 * presenter. Apart from onModelSuccesses, the callbacks are empty and no view is ever attached.
 */
package com.dorvolin.sdk.app.presenter;

import android.content.Context;
import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.RoleOnlineRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.RoleOnlineResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.RoleOnlineModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.util.AssetsUtil;
import com.dorvolin.sdk.util.MetadataHelper;

/**
 * <p>角色在线</p>
 */
public class RoleOnlinePresenter implements BasePresent {

    private BaseModel model;
    private String channelId;
    private String appId;
    private String roleId;
    private String serverId;
    private String platform;

    public RoleOnlinePresenter(Context context, String roleId, String serverId) {
        channelId = AssetsUtil.getChannelId(context);
        appId = MetadataHelper.getAppId(context);
        this.roleId = roleId;
        this.serverId = serverId;
        platform = "android";
        RoleOnlineRequestData roleOnlineRequestData = new RoleOnlineRequestData(context, channelId, appId, roleId, serverId, platform);
        model = new RoleOnlineModel(this, roleOnlineRequestData);
        // Starts the request inside the constructor, so creating the presenter is what starts it.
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
            // Handles only the "RoleOnlineResponseData" type tag. Exceptions from a null tag, a
            // wrong cast or a null states value are caught below.
            if (type.equals("RoleOnlineResponseData")) {
                ((RoleOnlineResponseData) data).getStates().equals("0");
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
