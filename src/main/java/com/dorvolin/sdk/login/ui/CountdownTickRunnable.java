/*
 * Performs one countdown tick on the main thread, showing and decrementing the seconds left or, at
 * zero, stopping the timer and restoring the button's label.
 */
package com.dorvolin.sdk.login.ui;

import com.dorvolin.sdk.util.ResourceUtil;

class CountdownTickRunnable implements Runnable {
    final CountdownTask task;

    CountdownTickRunnable(CountdownTask countdownTask) {
        task = countdownTask;
    }

    @Override
    public void run() {
        // The count is shown before it is decremented, so a count of 3 shows "3s" and leaves 2,
        // and "0s" is never shown.
        if (task.owner.countdownSeconds == 0) {
            task.timer.cancel();
            task.owner.requireCodeButton.setEnabled(true);
            task.owner.requireCodeButton.setText(task.owner.context
                    .getResources().getString(ResourceUtil.getStringIdentifer
                            (task.owner.context, "min77_require_code")));
        } else {
            task.owner.requireCodeButton.setEnabled(false);
            task.owner.requireCodeButton.setText(task.owner.countdownSeconds + "s");
            --task.owner.countdownSeconds;
        }
    }
}
