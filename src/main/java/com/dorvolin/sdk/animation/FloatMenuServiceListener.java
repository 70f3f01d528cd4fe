/*
 * Handles the customer-service button of the second-level menu. It logs the tap and starts
 * MainActivity with startFragmentNo set to "3"; the gift button uses "2".
 */
package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.view.View;

import com.dorvolin.sdk.app.home_page.MainActivity;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class FloatMenuServiceListener implements View.OnClickListener {
    final FloatMenuView menu;

    FloatMenuServiceListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu. activity, "悬浮图标栏_客服");
        LogUtil.debug("123:悬浮图标栏_客服");
        Intent intent = new Intent(menu.activity, MainActivity.class);
        intent.putExtra("startFragmentNo","3");
        menu.activity.startActivity(intent);
    }
}
