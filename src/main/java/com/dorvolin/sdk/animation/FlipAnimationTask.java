/*
 * Slides the icon and a second view sideways toward the nearer screen edge. The icon also turns 90
 * degrees, and both views fade to 70% opacity over 500 ms. The task works only through fields on
 * owner.host: it reads position, screen width, slide distance and the drag and animation flags,
 * stores the slide animation there, and sets animState to 1 when done. It does nothing unless
 * animState is 0 and no drag is in progress.
 */
package com.dorvolin.sdk.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

class FlipAnimationTask implements Runnable {
    final IconTouchListener owner;

    FlipAnimationTask(IconTouchListener iconTouchListener) {
        owner = iconTouchListener;
    }

    @Override
    public void run() {
        // Runs only while the icon is fully shown and not being dragged; otherwise starting
        // another would stack animations on the same views.
        if ((owner.host.animState != 0) || (owner.host.dragging != 0)) {
            return;
        }

        // Picks the direction from the icon's x position against half the screen width. For
        // example, with width 1080 and x 300, 300 < 540, so the views move left by slideDistance;
        // with x 800 they move right.
        if (owner.host.layoutParams.x < (owner.host.screenWidth / 2)) {
            owner.host.slideAnim = new TranslateAnimation(0.0F,
                    -owner.host.slideDistance, 0.0F, 0.0F);
        } else {
            owner.host.slideAnim = new TranslateAnimation(0.0F,
                    owner.host.slideDistance, 0.0F, 0.0F);
        }
        RotateAnimation anim = new RotateAnimation(0.0F, 90.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.7F);
        // Passing false lets each child animation keep its own interpolator instead of sharing the
        // set's.
        AnimationSet set = new AnimationSet(false);
        AnimationSet sevenSet = new AnimationSet(false);
        set.addAnimation(anim);
        set.addAnimation(alphaAnim);
        // The same alpha and slide instances go into both sets, so the second view fades and moves
        // in step with the icon but does not rotate.
        sevenSet.addAnimation(alphaAnim);
        set.addAnimation(owner.host.slideAnim);
        sevenSet.addAnimation(owner.host.slideAnim);
        set.setDuration(500L);
        sevenSet.setDuration(500L);
        // Fill-after leaves both views at their end position and opacity once the 500 ms are over.
        set.setFillAfter(true);
        sevenSet.setFillAfter(true);
        owner.host.iconView.startAnimation(set);
        owner.host.sevenView.startAnimation(sevenSet);
        // Later runs see this flag and return early until something sets animState back to 0.
        owner.host.animState = 1;

    }
}
