/*
 * Handles the account entry of the floating icon bar. It first removes the shared AccountMenuView
 * float view from the window manager, then records a statistics event and a debug log.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class AccountClickListener implements OnClickListener{

	final AccountMenuView owner;

	AccountClickListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AccountMenuView.windowManager.removeView(AccountMenuView.floatView);//点击后关闭悬浮图标栏窗口
		StatisticsUtil.logEvent(owner.activity, "悬浮图标栏_账号");
		LogUtil.logDebug("123:悬浮图标栏_账号");
	}
	
}
