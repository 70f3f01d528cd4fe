/*
 * Sends the typed phone number and verification code, with Constants.loginToken, through a new
 * AccountCheckCodeModel, then records a statistics event.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvolin.sdk.app.network.entity.request.BindPhoneRequestData;
import com.dorvolin.sdk.app.network.model.AccountCheckCodeModel;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.StatisticsUtil;

class BindPhoneSubmitListener implements OnClickListener{

	final AccountMenuView owner;

	BindPhoneSubmitListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		BindPhoneRequestData bindPhoneRequestData = new BindPhoneRequestData(owner.activity,
				Constants.loginToken, "" + owner.phoneEdit.getText(), "" + owner.codeEdit.getText());
		// Nothing is checked here, so empty fields go into the request as empty strings. The model
		// is stored on the owner before executeTask starts it.
		owner.checkModel = new AccountCheckCodeModel(owner, bindPhoneRequestData);
		owner.checkModel.executeTask();
		StatisticsUtil.logEvent(owner.activity, "绑定手机_确认绑定");
	}
	
}
