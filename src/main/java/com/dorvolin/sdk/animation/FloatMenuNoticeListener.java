/*
 * Handles the notice button of the second-level menu. It logs the same event name as the account
 * panel's notice icon and starts GameNoticeWebviewActivity, as AccountNoticeListener does, but it
 * holds a FloatMenuView.
 */
package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.view.View;

import com.dorvolin.sdk.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class FloatMenuNoticeListener implements View.OnClickListener {
    final FloatMenuView menu;

    FloatMenuNoticeListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu. activity, "悬浮图标栏_公告");
        LogUtil.debug("123:悬浮图标栏_公告");
        Intent intent = new Intent(menu. activity, GameNoticeWebviewActivity.class);
        menu. activity.startActivity(intent);
    }
}
