/*
 * Handles the gift button of the second-level menu. It logs the tap and starts MainActivity with
 * the extra startFragmentNo set to "2"; the service button uses "3" for the same extra.
 */
package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.view.View;

import com.dorvolin.sdk.app.home_page.MainActivity;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class FloatMenuGiftListener implements View.OnClickListener {
    final FloatMenuView menu;

    FloatMenuGiftListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu. activity, "悬浮图标栏_礼包");
        LogUtil.debug("123:悬浮图标栏_礼包");
        Intent intent = new Intent(menu.activity, MainActivity.class);
        intent.putExtra("startFragmentNo","2");
        menu.activity.startActivity(intent);
    }
}
