/*
 * Runs on the Timer's background thread and only posts a CountdownTick to the main-looper handler,
 * so the button changes happen on the UI thread.
 */
package com.dorvolin.sdk.login.ui;

import java.util.Timer;
import java.util.TimerTask;

class FindPwdCountdownTask extends TimerTask {

    final FindPwdLayout owner;
    final Timer timer;

    FindPwdCountdownTask(FindPwdLayout owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        owner.mainHandler.post(new CountdownTick(this));
    }
}
