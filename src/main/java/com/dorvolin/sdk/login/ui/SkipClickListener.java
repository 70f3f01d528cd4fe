/*
 * Skip control, cancel_tv, on the non-forced layout: logs a statistics event and calls
 * certificateCallback.onSuccess directly, the same callback a passed ID check uses, but no check
 * runs and nothing is stored.
 */
package com.dorvolin.sdk.login.ui;

import android.view.View;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class SkipClickListener implements View.OnClickListener {

    final CertificateLayout owner;

    SkipClickListener(CertificateLayout certificateLayout) {
        owner = certificateLayout;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(owner.hostActivity, "非强制身份认证页_取消");
        LogUtil.info("123:非强制身份认证页_取消");
        owner.certificateCallback.onSuccess();
    }
}
