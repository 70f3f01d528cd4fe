/*
 * On click, records a statistics event and a trace, removes the SDK's view, tells the static login
 * dialog the notice closed, then starts LoginPage auto-login. If mLoginDialog is null, that call
 * throws and auto-login never runs.
 */
package com.dorvolin.sdk;

import android.view.View;

import com.dorvolin.sdk.login.ui.LoginPage;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class NoticeDismissListener implements View.OnClickListener
{
    final SYSSWLSDK sdk;

    NoticeDismissListener(SYSSWLSDK sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View view)
    {
        StatisticsUtil.logEvent(sdk.activity, "登录公告_知道了");
        LogUtil.trace("123:登录公告_知道了");
        sdk.floatWindowManager.removeView(sdk.view);
        SYSSWLSDK.mLoginDialog.onNoticeClosed();
        LoginPage.autoLogin();
    }
}
