/*
 * Requests an SMS code for the typed phone number, with purpose "bind_phone", through a new
 * AccountGetCodeModel. It then shows a "submitting" toast and records a statistics event.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dorvolin.sdk.app.network.entity.request.SmsRequestData;
import com.dorvolin.sdk.app.network.model.AccountGetCodeModel;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.StatisticsUtil;

class SmsCodeRequestListener implements OnClickListener{

	final AccountMenuView owner;

	SmsCodeRequestListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SmsRequestData smsRequestData = new SmsRequestData(owner.activity,
				Constants.loginToken, "" + owner.phoneEdit.getText(), "bind_phone");
		// The model is kept on the owner. This listener does not start the countdown label, and an
		// empty number is sent as an empty string.
		owner.getCodeModel = new AccountGetCodeModel(owner, smsRequestData);
		owner.getCodeModel.executeTask();
		Toast.makeText(owner.activity,"提交中...",Toast.LENGTH_SHORT).show();
		StatisticsUtil.logEvent(owner.activity, "绑定手机_获取验证码");
	}
	
}
