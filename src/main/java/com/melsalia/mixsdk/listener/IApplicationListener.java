package com.melsalia.mixsdk.listener;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏Application的代理监听, 由meta-data JOY_Game_Application 指定
 */
public interface IApplicationListener {
    /**
     * base is the Context the Application receives in attachBaseContext.
     */
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
