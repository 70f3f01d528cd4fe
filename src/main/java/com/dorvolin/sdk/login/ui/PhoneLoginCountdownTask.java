/*
 * Timer-thread tick that posts each countdown step as a CountdownRunnable to the owner's
 * main-thread Handler, so the button is changed on the UI thread.
 */
package com.dorvolin.sdk.login.ui;

import java.util.Timer;
import java.util.TimerTask;

class PhoneLoginCountdownTask extends TimerTask {
	final PhoneLoginLayout owner;
	final Timer timer;

	PhoneLoginCountdownTask(PhoneLoginLayout owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}

	@Override
	public void run() {
		owner.mainHandler.post(new CountdownRunnable(this));
	}
}
