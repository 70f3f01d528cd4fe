package com.dorvolin.sdk.login.ui;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread, so each tick is posted to the main looper before touching views.
 */
class CountdownTask extends TimerTask {

    final CertificateLayout owner;
    final Timer timer;

    CountdownTask(CertificateLayout certificateLayout, Timer timer1) {
        owner = certificateLayout;
        timer = timer1;
    }

    @Override
    public void run() {
        owner.uiHandler.post(new CountdownTickRunnable(this));
    }
}
