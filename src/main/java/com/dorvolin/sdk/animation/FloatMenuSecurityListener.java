package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class FloatMenuSecurityListener implements View.OnClickListener {
    final FloatMenuView menu;

    FloatMenuSecurityListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(menu. activity, "悬浮图标栏_安全令牌");
        LogUtil.debug("123:悬浮图标栏_安全令牌");
        SharedPreferences sysInfo = menu. activity.getSharedPreferences("SysInfo", menu. activity.MODE_PRIVATE);
        // appUrl defaults to an empty string; while no URL is stored the click opens nothing, as
        // no app can view an empty link.
        String appUrl = sysInfo.getString("appUrl","");
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appUrl));
        menu. activity.startActivity(intent);
    }
}
