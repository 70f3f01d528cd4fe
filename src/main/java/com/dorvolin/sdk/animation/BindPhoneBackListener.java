/*
 * Leaves the bind-phone page: it clears the phone and code fields, shows the account management
 * layout again and makes the float window non-focusable once more.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class BindPhoneBackListener implements OnClickListener{

	final AccountMenuView owner;

	BindPhoneBackListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtil.logEvent(owner.activity, "绑定手机_后退");
		LogUtil.logDebug("123:绑定手机_后退");
		owner.phoneEdit.setText("");
		owner.codeEdit.setText("");
		
		owner.accountManageLayout.setVisibility(View.VISIBLE);
		owner.modificationPasswordPage.setVisibility(View.GONE);
		owner.boundPhonePage.setVisibility(View.GONE);
		// FLAG_NOT_FOCUSABLE sends key input and the keyboard back to the window below.
		// ChangePwdOpenListener clears the flags to 0 for pages that need typing.
		owner.layoutParams.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		AccountMenuView.windowManager.updateViewLayout(AccountMenuView.floatView, owner.layoutParams);//切换layoutParams的窗口参数展示布局
	}
	
}
