/*
 * Submits the code typed into the token overlay. It builds a verify request from the activity,
 * Constants.loginToken and the field's text, then runs a new model with the dialog as presenter.
 * LoginDialog.onModelSuccesses handles the reply under VerifyDynamicPasswordResponseData.
 */
package com.dorvolin.sdk.ui.dialog;

import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.VerifyDynamicPasswordRequestData;
import com.dorvolin.sdk.app.network.model.VerifyDynamicPasswordModel;
import com.dorvolin.sdk.config.Constants;

class ConfirmClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    ConfirmClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        VerifyDynamicPasswordRequestData verifyDynamicPasswordRequestData = new VerifyDynamicPasswordRequestData(this.dialog.activity, Constants.loginToken, this.dialog.tokenEdit.getText().toString());
        this.dialog.tokenVerifyModel = new VerifyDynamicPasswordModel(this.dialog, verifyDynamicPasswordRequestData);
        this.dialog.tokenVerifyModel.executeTask();
    }
}
