/*
 * Turns two back presses into a close. A press more than 2000 ms after the last toast shows the
 * "press again" toast through ToastHost and restarts the window, and a press within that window
 * closes the activity.
 */
package com.dorvolin.sdk.app.presenter;

import com.dorvolin.sdk.app.host.ToastHost;

/**
 * 两次返回退出
 */
public class ExitHandler{
    private ToastHost callback;
    private long lastBackTime = 0;

    public ExitHandler(ToastHost callback) {
        this.callback = callback;
    }



    /**
     * 平台放回按钮,2S关闭APP
     */
    public void exitOnDoubleBack() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackTime > 2000) {
            callback.showToast("再按一次返回");
            lastBackTime = currentTimeMillis;
        } else {
            callback.closeActivity();
        }
    }





}
