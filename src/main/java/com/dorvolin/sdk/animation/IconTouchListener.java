/*
 * Drives the floating icon from touch events and tells a tap from a drag. ACTION_DOWN stores one
 * reference point in both downX/downY and layoutParams. ACTION_UP treats the touch as a tap while
 * the two still match, and as a drag otherwise. A tap opens the menu through floatMenu or restores
 * a tucked icon, then queues IconHideDelayTask. A drag snaps the icon to the left or right edge,
 * saves its position and queues FlipAnimationTask.
 */
package com.dorvolin.sdk.animation;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.dorvolin.sdk.util.FloatWindowPrefs;
import com.dorvolin.sdk.util.StatisticsUtil;

/**
 * 悬浮圆形图标拖动轨迹监听
 * */
class IconTouchListener implements OnTouchListener{

    /**
     * The FloatWindow whose params, animation and state flags this listener changes; the chained
     * tasks reach it through host.host.
     */
    final FloatWindow host;

    IconTouchListener(FloatWindow host) {//构造函数
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // dragging 1 stops IconHideAnimTask from tucking the icon while the finger is
                // down.
                host.dragging = 1;

                // The touch point is shifted left by slideDistance and up by iconSize. With rawX
                // 300, rawY 500, slideDistance 60 and iconSize 120, both downX/downY and
                // layoutParams become 240, 380.
                host.downX = (int) event.getRawX() - host.slideDistance;
                host.downY = (int) event.getRawY() - host.iconSize;
                host.layoutParams.x = (int) event.getRawX() - host.slideDistance;
                host.layoutParams.y = (int) event.getRawY() - host.iconSize;

                // 图标摇摆离开屏幕动画
                if (host.layoutParams.x < host.screenWidth / 2) {
                    host.slideAnim = new TranslateAnimation(
                            -host.slideDistance, 0, 0, 0);
                } else {
                    host.slideAnim = new TranslateAnimation(host.slideDistance,
                            0, 0, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first MOVE only copies the finger position into layoutParams and does not
                // relayout the window. That breaks the match with downX/downY, so the touch no
                // longer counts as a tap.
                if (host.downX == host.layoutParams.x
                        && host.downY == host.layoutParams.y) {
                    host.layoutParams.x = (int) event.getRawX() - host.slideDistance;
                    host.layoutParams.y = (int) event.getRawY() - host.iconSize;

                } else {
                    // The window follows the finger only when the icon is fully shown (animState
                    // 0) and releasedOnce is 1. releasedOnce is set by an earlier release or by
                    // IconAnimEndListener.
                    if (host.animState == 0) {
                        if (host.releasedOnce == 1) {
                            host.layoutParams.x = (int) event.getRawX() - host.slideDistance;
                            host.layoutParams.y = (int) event.getRawY() - host.iconSize;


                            // y is never allowed above the status bar: a computed y of -70 becomes
                            // statusBarHeight.
                            if (host.layoutParams.y < host.statusBarHeight) {
                                host.layoutParams.y = host.statusBarHeight;


                            }
                            FloatWindow.windowManager.updateViewLayout(FloatWindow.floatView,
                                    host.layoutParams);
                        }
                    } else {
                        // 透明圆圈移回屏幕内
                        RotateAnimation anim = new RotateAnimation(90, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        // Reached when animState is not 0. This fade from 0.7 to 1, with the
                        // reverse rotation above, undoes the tuck over 100 ms, and animState is
                        // reset to 0 at once without waiting for the animation to end.
                        AlphaAnimation alphaAnim = new AlphaAnimation(0.7f,
                                1.0f);

                        AnimationSet set = new AnimationSet(false);
                        AnimationSet sevenSet = new AnimationSet(false);

                        set.addAnimation(anim);
                        set.addAnimation(alphaAnim);
                        set.addAnimation(host.slideAnim);

                        set.setDuration(100);
                        set.setFillAfter(true);

                        sevenSet.addAnimation(alphaAnim);
                        sevenSet.addAnimation(host.slideAnim);
                        sevenSet.setDuration(100);
                        sevenSet.setFillAfter(true);

                        host.iconView.startAnimation(set);
                        host.sevenView.startAnimation(sevenSet);
                        host.animState = 0;// 透明圆圈完全显示
                    }
                }


                break;
            case MotionEvent.ACTION_UP:
            	// Every release is counted in the statistics, whether tap or drag.
            	StatisticsUtil.logEvent(host.activity, "圆形悬浮图标");
                host.dragging = 0;
                // If the positions still equal downX/downY, no MOVE arrived, so this release is a
                // tap.
                if (host.downX == host.layoutParams.x && host.downY == host.layoutParams.y) {
                    if (host.animState == 0) {

                        // animState 3 marks the menu as open; neither the show task nor the hide
                        // task acts while animState is not 0.
                        host.animState = 3;

                        // On either side, the window is placed at edgeX just below the status bar
                        // before floatMenu.showFloatMenu takes the view, the window manager and
                        // the params.
                        if (host.layoutParams.x < host.screenWidth / 2) {
                            host.layoutParams.x = host.edgeX;
                            host.layoutParams.y = host.statusBarHeight;
                            host.floatMenu.showFloatMenu(FloatWindow.floatView, FloatWindow.windowManager, host.layoutParams);

                        } else {
                            host.layoutParams.x = host.edgeX;
                            host.layoutParams.y = host.statusBarHeight;
                            host.floatMenu.showFloatMenu(FloatWindow.floatView, FloatWindow.windowManager, host.layoutParams);
                        }

                    } else if (host.animState == 1) {

                        // 透明圆圈移回屏幕内
                        RotateAnimation anim = new RotateAnimation(90, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        // A tap on a tucked icon plays the 100 ms restore. IconAnimEndListener
                        // resets animState to 0 and releasedOnce to 1 only when that animation
                        // ends.
                        AlphaAnimation alphaAnim = new AlphaAnimation(0.7f,
                                1.0f);

                        AnimationSet set = new AnimationSet(false);
                        AnimationSet sevenSet = new AnimationSet(false);

                        set.addAnimation(anim);
                        set.addAnimation(alphaAnim);
                        set.addAnimation(host.slideAnim);

                        set.setDuration(100);
                        set.setFillAfter(true);

                        sevenSet.addAnimation(alphaAnim);
                        sevenSet.addAnimation(host.slideAnim);
                        sevenSet.setDuration(100);
                        sevenSet.setFillAfter(true);

                        host.iconView.startAnimation(set);
                        host.sevenView.startAnimation(sevenSet);
                        set.setAnimationListener(new IconAnimEndListener(this));
                    }
                    // 延迟隐藏

                    if (host.layoutParams.x < host.screenWidth / 2) {
                        // slideAnim again slides in from the nearer edge, and IconHideAnimTask
                        // replaces it with a slide-out before use. The hide chain posted next
                        // waits 100 ms, then 3000 ms.
                        host.slideAnim = new TranslateAnimation(
                                -host.slideDistance, 0, 0, 0);
                    } else {
                        host.slideAnim = new TranslateAnimation(
                                host.slideDistance, 0, 0, 0);
                    }


                    // 执行隐藏动画
                    new Handler().postDelayed(new IconHideDelayTask(this), 100);
                } else {
                    // After a drag, the icon snaps only when releasedOnce is 1 and the icon is
                    // fully shown. An x below half the width goes to 0 and any other goes to
                    // screenWidth, so 700 on a 1080 px screen becomes 1080.
                    if (host.releasedOnce == 1) {
                        if (host.animState == 0) {
                            if (host.layoutParams.x < host.screenWidth / 2) {
								host.layoutParams.x = 0;
							} else {
								host.layoutParams.x = host.screenWidth;
							}
                            // The snapped x and the current y are stored through FloatWindowPrefs,
                            // and showFloatView reads them to place the icon next time.
                            FloatWindowPrefs.saveFloatWindowPosition(host.activity, host.layoutParams.x, host.layoutParams.y);
                            FloatWindow.windowManager.updateViewLayout(FloatWindow.floatView,
                                    host.layoutParams);

                        }
                    }



                    // Set after the check, so a drag made while releasedOnce was 0 is not snapped,
                    // but later drags are. FlipAnimationTask is then posted to run 3000 ms later.
                    host.releasedOnce = 1;

                    // 执行隐藏动画
                    new Handler().postDelayed(new FlipAnimationTask(this),
                            3000);

                }


                break;

            default:
                break;
        }
        // true consumes every event, so the MOVE and UP events of each gesture keep arriving here.
        return true;
    }	
}
