/*
 * Tracks soft-keyboard visibility for LoginPage on each layout pass and refocuses the password
 * field once the keyboard closes after being open.
 */
package com.dorvolin.sdk.login.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LoginPage loginPage;

	KeyboardVisibilityListener(LoginPage p) {
		this.loginPage = p;
	}

	@Override

	public void onGlobalLayout() {
		Rect r = new Rect();
		loginPage.rootLayout.getWindowVisibleDisplayFrame(r);
		// Pixels of the root view hidden below the visible frame; more than 100 counts as the
		// keyboard showing.
		int heightDiff = loginPage.rootLayout.getRootView().getHeight() - r.bottom;
			if (heightDiff <= 100) { // 键盘不可见，键盘收起后重新设置密码框焦点
				if (loginPage.keyboardVisible == 1) {
					loginPage.passwordEdit.setFocusable(true);
					loginPage.passwordEdit.setFocusableInTouchMode(true);
					loginPage.passwordEdit.requestFocus();
					loginPage.passwordEdit.requestFocusFromTouch();
					loginPage.keyboardVisible = 0;
				}
			} else {
				loginPage.keyboardVisible = 1;
			}
	}
}
