/*
 * On click, builds an ID-card verification request from the entered certificate number, the phone
 * field's text, the activity and the current Constants.loginToken. It then runs the request
 * through a new VerifyIdCardModel.
 */
package com.dorvolin.sdk;

import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.VerifyIdcardRequestData;
import com.dorvolin.sdk.app.network.model.VerifyIdCardModel;
import com.dorvolin.sdk.config.Constants;

class VerifyIdCardClickListener implements View.OnClickListener {
    final SYSSWLSDK sdk;

    VerifyIdCardClickListener(SYSSWLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View view) {
        sdk.certificateNumber = sdk.certificateNumberEdit.getText().toString();
        VerifyIdcardRequestData data = new VerifyIdcardRequestData(sdk.activity, Constants.loginToken, sdk.phoneNumber.getText().toString(), sdk.certificateNumber);
        // Each click replaces sdk.mVerifyIdCardModel with a fresh model, so earlier models are no
        // longer referenced from here.
        sdk.mVerifyIdCardModel = new VerifyIdCardModel(sdk, data);
        sdk.mVerifyIdCardModel.executeTask();
    }
}
