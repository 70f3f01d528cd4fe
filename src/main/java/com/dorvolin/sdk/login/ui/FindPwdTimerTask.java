/*
 * A timer-thread task that, on each run, posts a CountdownTickTask to the owner's main-thread
 * handler so that the button changes happen on the UI thread.
 */
package com.dorvolin.sdk.login.ui;

import java.util.Timer;
import java.util.TimerTask;

class FindPwdTimerTask extends TimerTask {
    final PhoneRegisterLayout owner;

    final Timer timer;

    FindPwdTimerTask(PhoneRegisterLayout owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        owner.uiHandler.post(new CountdownTickTask(this));
    }
}
