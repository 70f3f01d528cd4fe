/*
 * Tucks the floating icon against the nearer screen edge after a tap. It is the second step,
 * posted by IconHideDelayTask.
 */
package com.dorvolin.sdk.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

class IconHideAnimTask implements Runnable{

    final IconHideDelayTask host;

    IconHideAnimTask(IconHideDelayTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // host.host.host is the FloatWindow. Nothing happens if the icon is already tucked or the
        // menu is open (animState not 0), or if a finger is down (dragging 1).
        if (host.host.host.animState == 0) {
            if (host.host.host.dragging == 0) {
                // The direction comes from the current x. For example, x = 800 on a 1080 px screen
                // is not below 540, so the icon slides right by slideDistance.
                if (host.host.host.layoutParams.x < host.host.host.screenWidth / 2) {
                    host.host.host.slideAnim = new TranslateAnimation(0,
                            -host.host.host.slideDistance, 0, 0);
                } else {
                    host.host.host.slideAnim = new TranslateAnimation(0,
                            host.host.host.slideDistance, 0, 0);
                }
                // 透明圆圈移出屏幕外
                RotateAnimation anim = new RotateAnimation(0, 90,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.7f);

                // false lets each child keep its own interpolator. Both sets share the same fade
                // and slide objects, so the two views move together, but only iconView also
                // rotates 90 degrees about its centre.
                AnimationSet set = new AnimationSet(false);
                AnimationSet sevenSet = new AnimationSet(false);

                set.addAnimation(anim);
                set.addAnimation(alphaAnim);

                sevenSet.addAnimation(alphaAnim);

                set.addAnimation(host.host.host.slideAnim);
                sevenSet.addAnimation(host.host.host.slideAnim);

                set.setDuration(500);
                sevenSet.setDuration(500);
                // Fill-after keeps the faded, shifted look after the 500 ms. Only the drawing
                // moves; the window position does not.
                set.setFillAfter(true);
                sevenSet.setFillAfter(true);

                host.host.host.iconView.startAnimation(set);
                host.host.host.sevenView.startAnimation(sevenSet);
                // animState 1 marks the icon as tucked, which makes IconTouchListener play the
                // restore animation on the next touch.
                host.host.host.animState = 1;

            }

        }
    }
}
