package com.dorvolin.sdk.ui.dialog;

import android.view.View;

import com.dorvolin.sdk.config.Constants;

/**
 * Cancelling the overlay abandons the login: it hides the login page and reports a logout.
 */
class CancelClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    CancelClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.loginPage != null) {
            this.dialog.loginPage.hide();
        }
        // Success is reported before the overlay is removed. If removal then fails, onError
        // follows the onSuccess call.
        LoginDialog.logoutCallback.onSuccess();
        try {
            this.dialog.windowManager.removeView(this.dialog.floatView);
        } catch (Exception e) {
            LoginDialog.logoutCallback.onError(Constants.ERROR_FLOAT_CLOSE);
        }

    }
}
