/*
 * Handles the back button of the second-level menu. It logs the tap and has a new FloatWindow show
 * the menu's floatView, the same action as lifting a finger from the round icon.
 */
package com.dorvolin.sdk.animation;

import android.view.View;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class FloatMenuCloseListener implements View.OnClickListener {
    final FloatMenuView menu;

    FloatMenuCloseListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu. activity, "悬浮图标栏_返回键");
        LogUtil.debug("123:悬浮图标栏_返回键");
        FloatWindow floatWindow = new FloatWindow(menu.activity);
        floatWindow.showFloatView(menu.floatView);
    }
}
