/*
 * Handles a tap on the bind-phone row of the account panel. When the panel's boundState is 0, it
 * switches the window to the bind-phone page; otherwise it opens MainActivity on the change-phone
 * screen. It logs a statistics event either way.
 */
package com.dorvolin.sdk.animation;

import android.content.Intent;
import android.view.View;

import com.dorvolin.sdk.app.home_page.MainActivity;
import com.dorvolin.sdk.util.StatisticsUtil;

class AccountBindPhoneListener implements View.OnClickListener {
    final AccountMenuView menu;

    AccountBindPhoneListener(AccountMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.boundState == 0) {
            menu.accountManageLayout.setVisibility(View.GONE);
            menu.modificationPasswordPage.setVisibility(View.GONE);
            menu.boundPhonePage.setVisibility(View.VISIBLE);
            // Clearing every flag drops FLAG_NOT_FOCUSABLE, so the window can take key focus and
            // the phone and code fields can receive typing.
            menu.layoutParams.flags = 0;
            menu.windowManager.updateViewLayout(menu.floatView, menu.layoutParams);
            StatisticsUtil.logEvent(menu.activity, "账号管理_绑定手机");
        } else {
            Intent intent = new Intent(menu.activity, MainActivity.class);
            intent.putExtra("startFragmentNo", "changeBoundPhone");
            menu.activity.startActivity(intent);
            StatisticsUtil.logEvent(menu.activity, "账号管理_改绑手机");
        }
    }
}
