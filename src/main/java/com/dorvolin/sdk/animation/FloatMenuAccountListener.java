/*
 * Opens the account panel from the second-level menu. It logs the tap, then builds an
 * AccountMenuView and passes it the menu's view, window manager and params, which set the panel's
 * position and the view it restores.
 */
package com.dorvolin.sdk.animation;

import android.view.View;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class FloatMenuAccountListener implements View.OnClickListener {
    final FloatMenuView menu;

    FloatMenuAccountListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu. activity, "悬浮图标栏_账号");
        LogUtil.debug("123:悬浮图标栏_账号");
        AccountMenuView accountMenuView = new AccountMenuView(menu.activity);
        accountMenuView.showAccountMenu(menu.floatView, menu.windowManager, menu.layoutParams);
    }
}
