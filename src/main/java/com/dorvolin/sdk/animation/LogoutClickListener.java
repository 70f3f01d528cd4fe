/*
 * Logs the user out from the account menu. It reports success to logoutCallback first, then
 * removes the menu view and hands parentView to floatWindow.replaceFloatView.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.StatisticsUtil;

class LogoutClickListener implements OnClickListener{

	final AccountMenuView owner;

	LogoutClickListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AccountMenuView.logoutCallback.onSuccess();
		try {
			AccountMenuView.windowManager.removeView(AccountMenuView.floatView);
			AccountMenuView.floatWindow.replaceFloatView(AccountMenuView.parentView);
		} catch (Exception e) {
			// onSuccess has already run, so a failure here also calls onError with
			// ERROR_FLOAT_CLOSE after it.
			AccountMenuView.logoutCallback.onError(Constants.ERROR_FLOAT_CLOSE);
		}

		StatisticsUtil.logEvent(owner.activity, "账号管理_退出登录");

	}
	
}
