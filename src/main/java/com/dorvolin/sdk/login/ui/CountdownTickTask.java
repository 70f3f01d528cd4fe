/*
 * Performs one countdown step on the layout's shared countdownSeconds, and at zero stops the timer
 * and re-enables the code button with its normal text.
 */
package com.dorvolin.sdk.login.ui;

import com.dorvolin.sdk.util.ResourceUtil;

class CountdownTickTask implements Runnable {
    final FindPwdTimerTask task;

    CountdownTickTask(FindPwdTimerTask timerTask) {
        task = timerTask;
    }

    @Override
    public void run() {
        if(task.owner.countdownSeconds == 0){
            task.timer.cancel();
            task.owner.requireCodeButton.setEnabled(true);
            task.owner.requireCodeButton.setText(task.owner.context.getResources().getString(ResourceUtil.getStringIdentifer(task.owner.context, "min77_require_code")));
        }else{
            task.owner.requireCodeButton.setEnabled(false);
            // Shows the value before decrementing it, so a start of 60 reads 60s down to 1s, and
            // the 61st tick re-enables the button.
            task.owner.requireCodeButton.setText((task.owner.countdownSeconds)+"s");
            task.owner.countdownSeconds --;
        }
    }

}
