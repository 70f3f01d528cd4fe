/*
 * Runs when the restore animation started by a tap ends, and resets the icon's shared state.
 */
package com.dorvolin.sdk.animation;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class IconAnimEndListener implements AnimationListener{

    final IconTouchListener host;

    IconAnimEndListener(IconTouchListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // host.host is the FloatWindow. animState 0 with releasedOnce 1 lets the next drag move
        // the window at once.
        host.host.animState = 0;// 透明圆圈完全显示
        host.host.releasedOnce = 1;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
