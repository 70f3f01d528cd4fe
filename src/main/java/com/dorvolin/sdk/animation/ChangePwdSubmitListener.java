/*
 * Sends the old, new and repeated passwords, with Constants.loginToken, through a new
 * FloatChangePasModel. It then shows a "submitting" toast and records a statistics event.
 */
package com.dorvolin.sdk.animation;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dorvolin.sdk.app.network.entity.request.EditPasswordRequestData;
import com.dorvolin.sdk.app.network.model.FloatChangePasModel;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.StatisticsUtil;

class ChangePwdSubmitListener implements OnClickListener{

	final AccountMenuView owner;

	ChangePwdSubmitListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The new password is also kept on the owner as a String, separate from the request
		// object.
		owner.newPassword = "" + owner.newPasswordEdit.getText();
		EditPasswordRequestData editPasswordRequestData = new EditPasswordRequestData(owner.activity,
				Constants.loginToken, "" + owner.oldPasswordEdit.getText(), "" + owner.newPasswordEdit.getText(), "" + owner.againPasswordEdit.getText());
		owner.changePasswordModel = new FloatChangePasModel(owner, editPasswordRequestData);
		owner.changePasswordModel.executeTask();
		// The toast appears as soon as the task is started, before any result arrives.
		Toast.makeText(owner.activity,"提交中...",Toast.LENGTH_SHORT).show();
		StatisticsUtil.logEvent(owner.activity, "修改密码_确认修改");
	}
	
}
