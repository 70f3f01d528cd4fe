/*
 * Submit control of the forced layout, confirm_tv: logs its own statistics event, then builds the
 * same request as NonForcedSubmitListener from Constants.loginToken and the phone and card fields.
 */
package com.dorvolin.sdk.login.ui;

import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.VerifyIdcardRequestData;
import com.dorvolin.sdk.app.network.model.VerifyIdCardModel;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class SubmitClickListener implements View.OnClickListener {

    final CertificateLayout owner;

    SubmitClickListener(CertificateLayout certificateLayout) {
        owner = certificateLayout;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(owner.hostActivity, "强制身份认证页_提交认证");
        LogUtil.info("123:强制身份认证页_提交认证");
        // No local check runs before sending, so empty fields are sent as empty strings.
        VerifyIdcardRequestData requestData = new VerifyIdcardRequestData(owner.activity,
                Constants.loginToken,
                owner.phoneNumberInput.getText().toString(),owner.cardNumberInput.getText().toString());
        // The layout is passed as listener and the model is stored on it, replacing any earlier
        // one.
        owner.verifyIdCardModel =new VerifyIdCardModel(owner,requestData);
        owner.verifyIdCardModel.executeTask();
    }
}
