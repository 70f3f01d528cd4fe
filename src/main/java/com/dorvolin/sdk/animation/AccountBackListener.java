/*
 * Handles the back button of the account management screen. It records a statistics event and a
 * debug log, then removes the shared AccountMenuView float view from the window manager.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class AccountBackListener implements OnClickListener{

	final AccountMenuView owner;

	AccountBackListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtil.logEvent(owner.activity, "账号管理_后退");
		LogUtil.logDebug("123:账号管理_后退");
		AccountMenuView.windowManager.removeView(AccountMenuView.floatView);
	}
	
}
