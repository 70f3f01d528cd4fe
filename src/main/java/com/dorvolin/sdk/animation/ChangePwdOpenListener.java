/*
 * Opens the change-password page in place of the account management layout, hides the bind-phone
 * page and records a statistics event.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class ChangePwdOpenListener implements OnClickListener{

	final AccountMenuView owner;

	ChangePwdOpenListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.accountManageLayout.setVisibility(View.GONE);
		owner.modificationPasswordPage.setVisibility(View.VISIBLE);
		owner.boundPhonePage.setVisibility(View.GONE);
		// Clearing all flags makes the float window focusable, so its password fields can receive
		// the soft keyboard. updateViewLayout applies the change.
		owner.layoutParams.flags = 0;
		AccountMenuView.windowManager.updateViewLayout(AccountMenuView.floatView, owner.layoutParams);//切换layoutParams的窗口参数展示布局
		StatisticsUtil.logEvent(owner.activity, "账号管理_修改密码");
		LogUtil.logDebug("123:账号管理_修改密码");
	}
	
}
