/*
 * Handles touches on the round icon of the second-level menu. When the finger lifts, it has a new
 * FloatWindow show the menu's floatView and logs an event.
 */
package com.dorvolin.sdk.animation;

import android.view.MotionEvent;
import android.view.View;

import com.dorvolin.sdk.util.StatisticsUtil;

class FloatIconTouchListener implements View.OnTouchListener {
    final FloatMenuView menu;

    FloatIconTouchListener(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                FloatWindow floatWindow = new FloatWindow(menu.activity);
                floatWindow.showFloatView(menu.floatView);
                StatisticsUtil.logEvent(menu. activity, "圆形悬浮图标");
                break;
        }
        // Returns true for every action, so the down and move events are consumed here as well.
        return true;
    }
}
