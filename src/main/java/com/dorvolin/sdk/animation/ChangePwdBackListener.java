/*
 * Leaves the change-password page: it wipes all three password fields, shows the account
 * management layout again and restores the non-focusable window flags.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class ChangePwdBackListener implements OnClickListener{

	final AccountMenuView owner;

	ChangePwdBackListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtil.logEvent(owner.activity, "修改密码_后退");
		LogUtil.logDebug("123:修改密码_后退");
		owner.oldPasswordEdit.setText("");
		owner.newPasswordEdit.setText("");
		owner.againPasswordEdit.setText("");
		
		owner.accountManageLayout.setVisibility(View.VISIBLE);
		owner.modificationPasswordPage.setVisibility(View.GONE);
		owner.boundPhonePage.setVisibility(View.GONE);
		// The flags take effect only when updateViewLayout pushes them. Until then the float
		// window keeps key focus away from the window below.
		owner.layoutParams.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		AccountMenuView.windowManager.updateViewLayout(AccountMenuView.floatView, owner.layoutParams);//切换layoutParams的窗口参数展示布局
	}
	
}
