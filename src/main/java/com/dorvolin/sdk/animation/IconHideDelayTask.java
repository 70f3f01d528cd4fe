/*
 * First step of the tap hide sequence: it waits a further 3000 ms, then posts IconHideAnimTask on
 * a new Handler.
 */
package com.dorvolin.sdk.animation;

import android.os.Handler;

class IconHideDelayTask implements Runnable{

    final IconTouchListener host;

    IconHideDelayTask(IconTouchListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new IconHideAnimTask(this), 3000);
    }
}
