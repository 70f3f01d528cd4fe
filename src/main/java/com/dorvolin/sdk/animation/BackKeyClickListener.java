/*
 * Closes the icon bar, brings back the floating icon and records a statistics event.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class BackKeyClickListener implements OnClickListener{

	final AccountMenuView owner;

	BackKeyClickListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The icon is shown again from parentView before the bar's float view is removed, so one
		// click swaps the two.
		AccountMenuView.floatWindow.showFloatView(AccountMenuView.parentView);
		AccountMenuView.windowManager.removeView(AccountMenuView.floatView);
		StatisticsUtil.logEvent(owner.activity, "悬浮图标栏_返回键");
		LogUtil.logDebug("123:悬浮图标栏_返回键");
	}	
}
