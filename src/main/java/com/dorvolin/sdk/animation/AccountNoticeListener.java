/*
 * Handles a tap on the notice icon of the account panel. It logs a statistics event and a debug
 * line, then starts GameNoticeWebviewActivity; the panel is left open.
 */
package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.view.View;

import com.dorvolin.sdk.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class AccountNoticeListener implements View.OnClickListener {
    final AccountMenuView menu;

    AccountNoticeListener(AccountMenuView menu) {
        this.menu = menu;

    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu.activity, "悬浮图标栏_公告");
        LogUtil.debug("123:悬浮图标栏_公告");
        Intent intent = new Intent(menu.activity, GameNoticeWebviewActivity.class);
        menu.activity.startActivity(intent);
    }
}
