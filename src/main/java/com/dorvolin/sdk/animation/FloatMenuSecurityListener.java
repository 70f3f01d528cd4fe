package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.dorvolin.sdk.util.LogUtil2;
import com.dorvolin.sdk.util.StatisticsUtil;

class FloatMenuSecurityListener implements View.OnClickListener {
    final FloatMenuView menu;

    FloatMenuSecurityListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu. activity, "悬浮图标栏_安全令牌");
        LogUtil2.debug("123:悬浮图标栏_安全令牌");
        SharedPreferences shareP = menu. activity.getSharedPreferences("SysInfo", menu. activity.MODE_PRIVATE);
        // appUrl defaults to an empty string; with no stored URL the view intent has no real
        // target, and startActivity may throw.
        String appUrl = shareP.getString("appUrl","");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appUrl));
        menu. activity.startActivity(intent);
    }
}
