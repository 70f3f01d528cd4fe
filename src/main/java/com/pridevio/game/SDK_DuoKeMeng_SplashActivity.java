/*
 * Shows the channel's logo screen once, then opens QYMainActivity with no transition animation.
 * The splash activity finishes itself so it does not stay on the back stack.
 */
package com.pridevio.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.dkmproxy.framework.callback.IShowLogoCallBack;
import cc.dkmproxy.openapi.AkSDK;

/**
 *  多可梦渠道，闪屏Activity
 * */

public class SDK_DuoKeMeng_SplashActivity extends Activity{
    private final static int DKM_SPLASHFINISH = 1;
    /**
     * Set in onCreate so the logo callback can start the next activity from the latest splash
     * instance.
     */
    private static Activity mSplashActivity = null;
    private boolean logoShown = false;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A later onStart (back from another app) does not ask for the logo again.
        if (logoShown) {
            return;
        }
        logoShown = true;
        ToolActivity.Logger("多可梦闪屏开始");
        AkSDK.getInstance().showLogo(this, 3000, new IShowLogoCallBack() {
            @Override
            public void onFinished(String data, int status) {
                ToolActivity.Logger("多可梦闪屏结束");
                // The data and status from the logo callback are not checked; the game starts
                // whatever the outcome.
                Intent intent = new Intent(mSplashActivity, QYMainActivity.class);
                startActivity(intent);
                mSplashActivity.overridePendingTransition(0, 0);
                mSplashActivity.finish();
            }
        });
    }
}
