/*
 * Runs 500 ms after showFloatView and tucks the newly shown icon toward the nearer edge, using the
 * slideAnim prepared there.
 */
package com.dorvolin.sdk.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

class IconShowAnimTask implements Runnable{

    final FloatWindow host;

    IconShowAnimTask(FloatWindow host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Skipped once animState is no longer 0, for example when a tap has already opened the
        // menu.
        if (host.animState == 0) {
            // 透明圆圈移出屏幕外
            RotateAnimation anim = new RotateAnimation(0, 90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.7f);

            AnimationSet set = new AnimationSet(false);
            AnimationSet sevenSet = new AnimationSet(false);

            // iconView rotates 90 degrees, fades to 0.7 and shifts by slideDistance over 500 ms.
            // sevenView gets the same fade and shift without the rotation, and fill-after holds
            // the final look.
            set.addAnimation(anim);
            set.addAnimation(alphaAnim);
            set.addAnimation(host.slideAnim);

            set.setDuration(500);
            set.setFillAfter(true);

            sevenSet.addAnimation(alphaAnim);
            sevenSet.addAnimation(host.slideAnim);
            sevenSet.setDuration(500);
            sevenSet.setFillAfter(true);

            host.iconView.startAnimation(set);
            host.sevenView.startAnimation(sevenSet);
            // Marks the icon as tucked, so the next touch plays the restore animation.
            host.animState = 1;
        }
    }
}
