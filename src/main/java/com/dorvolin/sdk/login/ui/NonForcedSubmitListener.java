/*
 * Submit control of the non-forced layout, confirm_tv_second: logs a statistics event, then sends
 * Constants.loginToken with the phone and ID card texts to a VerifyIdCardModel, with the layout as
 * listener.
 */
package com.dorvolin.sdk.login.ui;

import android.view.View;

import com.dorvolin.sdk.app.network.entity.request.VerifyIdcardRequestData;
import com.dorvolin.sdk.app.network.model.VerifyIdCardModel;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class NonForcedSubmitListener implements View.OnClickListener {

    final CertificateLayout owner;

    NonForcedSubmitListener(CertificateLayout certificateLayout) {
        owner = certificateLayout;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(owner.hostActivity, "非强制身份认证页_提交认证");
        LogUtil.info("123:非强制身份认证页_提交认证");
        // The texts are sent exactly as typed, with no trimming or local check, so empty fields go
        // out as empty strings.
        VerifyIdcardRequestData requestData = new VerifyIdcardRequestData(owner.activity,
                Constants.loginToken,
                owner.phoneNumberInput.getText().toString(),owner.cardNumberInput.getText().toString());
        // The model replaces any earlier one in the layout's field, and the layout receives the
        // result.
        owner.verifyIdCardModel =new VerifyIdCardModel(owner,requestData);
        owner.verifyIdCardModel.executeTask();
    }
}
