/*
 * Performs one countdown tick on the main thread. While the owner's countdownSeconds is above zero
 * it disables requireCodeBtn, shows the remaining seconds and counts down. At zero it cancels the
 * timer and restores the button's text and enabled state.
 */
package com.dorvolin.sdk.login.ui;

import com.dorvolin.sdk.util.ResourceUtil;

class CountdownRunnable implements Runnable {
	final PhoneLoginCountdownTask task;

	CountdownRunnable(PhoneLoginCountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.owner.countdownSeconds == 0){
			task.timer.cancel();
			task.owner.requireCodeBtn.setEnabled(true);
			task.owner.requireCodeBtn.setText(task.owner.context.getResources().getString(ResourceUtil.getStringIdentifer(task.owner.context,"min77_require_code")));
		}else {
			task.owner.requireCodeBtn.setEnabled(false);

			task.owner.requireCodeBtn.setText(task.owner.countdownSeconds + "s");
			task.owner.countdownSeconds--;
		}

	}
}
