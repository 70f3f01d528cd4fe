/*
 * Infers whether the soft keyboard is open from layout passes of the login page's root layout, and
 * on each open-to-closed change gives the password field focus again; the page's keyboardShown
 * field carries the state between calls.
 */
package com.dorvolin.sdk.login.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class LoginKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final LoginWithPasswordPage page ;
	LoginKeyboardListener(LoginWithPasswordPage loginWithPasswordPage) {
		this.page = loginWithPasswordPage;
	}

	@Override
	public void onGlobalLayout() {
		// The keyboard height is the root view height minus the bottom of the visible window
		// frame, both in pixels.
		Rect r = new Rect();
		// 获取可见区域
		page.rootLayout.getWindowVisibleDisplayFrame(r);
		
		// 得到屏幕的高度
		int screenHeight = page.rootLayout.getRootView().getHeight();

		// 获取软键盘的高度
		int keyboardHeight = screenHeight - r.bottom;
		// 高度差不超过100视为软键盘已关闭
		if (keyboardHeight <= 100) {
			// 关闭
			if (page.keyboardShown == 1) {
				// This block runs only when the flag says the keyboard was open, so focus is
				// requested once per close rather than on every layout pass.
				page.passwordEditText.setFocusable(true);
				page.passwordEditText.setFocusableInTouchMode(true);
				page.passwordEditText.requestFocus();
				page.passwordEditText.requestFocusFromTouch();
				page.keyboardShown = 0;
			}

		}else {
			// 打开
			page.keyboardShown = 1;

		}
	}
}
