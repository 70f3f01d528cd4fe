/*
 * Applies one second of the find-password countdown to the request-code button on the main thread,
 * reading and decrementing countdownSeconds of the owning FindPwdLayout.
 */
package com.dorvolin.sdk.login.ui;

import com.dorvolin.sdk.util.ResourceUtil;

class CountdownTick implements Runnable {

    final FindPwdCountdownTask task;

    CountdownTick(FindPwdCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Starting from 60, the ticks show 60s down to 1s; the next tick finds 0, cancels the
        // timer and restores the button's enabled state and label.
        if(task.owner.countdownSeconds == 0) {
            task.timer.cancel();
            task.owner.requireCodeButton.setEnabled(true);
            task.owner.requireCodeButton.setText(task.owner.context.getResources()
                    .getString(ResourceUtil.getStringIdentifer(task.owner.context, "min77_require_code")));
        } else {
            task.owner.requireCodeButton.setEnabled(false);
            task.owner.requireCodeButton.setText(task.owner.countdownSeconds + "s");
            task.owner.countdownSeconds--;
        }
    }
}
