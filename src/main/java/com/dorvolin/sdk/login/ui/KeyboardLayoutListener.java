/*
 * Watches layout passes to tell whether the soft keyboard is up, using how far the visible display
 * frame's bottom sits above the root view's height. Once the keyboard goes away after having been
 * open, it moves focus to the owner's password field. That happens only once per close.
 */
package com.dorvolin.sdk.login.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AccountLoginLayout owner;

    KeyboardLayoutListener(AccountLoginLayout accountLoginLayout) {
        owner = accountLoginLayout;
    }

    @Override
    public void onGlobalLayout() {
        Rect localRect = new Rect();
        owner.rootLayout.getWindowVisibleDisplayFrame(localRect);

        // A gap above 100 px counts as keyboard shown. For example, with root height 1920 and
        // frame bottom 1100, the gap is 820 and the flag becomes 1; when the bottom later returns
        // to 1920, the gap is 0 and focus moves.
        if (owner.rootLayout.getRootView().getHeight() - localRect.bottom <= 100) {
            // keyboardShown 1 means the keyboard was open; focus returns once on closing and the
            // flag resets to avoid repeats.
            if (owner.keyboardShown == 1) {
                owner.pwdEt.setFocusable(true);
                owner.pwdEt.setFocusableInTouchMode(true);
                owner.pwdEt.requestFocus();
                owner.pwdEt.requestFocusFromTouch();
                owner.keyboardShown = 0;
            }
        } else {
            owner.keyboardShown = 1;
        }
    }
}
