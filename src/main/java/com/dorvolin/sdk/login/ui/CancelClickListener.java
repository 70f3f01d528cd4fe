/*
 * Click handler attached to cancel_rl that records one of two statistics events and a matching log
 * line, then leaves through CertificateLayout.cancelToLogin.
 */
package com.dorvolin.sdk.login.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

/**
 * Close control of the verification page: logs whether the page was forced, then returns to the
 * login page.
 */
class CancelClickListener implements View.OnClickListener {

    final CertificateLayout owner;

    CancelClickListener(CertificateLayout certificateLayout) {
        owner = certificateLayout;
    }

    @Override
    public void onClick(View v) {
        // A missing key reads as "", which is not "1", so an unset flag logs the non-forced event;
        // only reg_user_idcard_check_need is read here, whatever Constants.smsFlag holds.
        SharedPreferences settings = owner.activity.getSharedPreferences("SysInfo", owner.activity.MODE_PRIVATE);
        if(settings.getString("reg_user_idcard_check_need", "").equals("1")) {
            StatisticsUtil.logEvent(owner.hostActivity, "强制身份认证页_关闭认证页");
            LogUtil.info("123:强制身份认证页_关闭认证页");
        }else{
            StatisticsUtil.logEvent(owner.hostActivity, "非强制身份认证页_关闭认证页");
            LogUtil.info("123:非强制身份认证页_关闭认证页");
        }
        // cancelToLogin detaches this layout from the presenter and saves the phone text before
        // the dialog shows the login page.
        owner.cancelToLogin();
    }
}
