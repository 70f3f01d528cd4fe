/*
 * Runs once per second on the Timer's background thread and only posts a CountdownTickRunnable to
 * the layout's main-thread handler.
 */
package com.dorvolin.sdk.login.ui;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final CertificateLayout owner;
    final Timer timer;

    CountdownTask(CertificateLayout certificateLayout, Timer timer) {
        owner = certificateLayout;
        this.timer = timer;
    }

    @Override
    public void run() {
        owner.uiHandler.post(new CountdownTickRunnable(this));
    }
}
