/*
 * Turns the round icon inside the account menu back into the floating icon when the finger lifts.
 */
package com.dorvolin.sdk.animation;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dorvolin.sdk.util.StatisticsUtil;

class CircleIconTouchListener implements OnTouchListener{

	final AccountMenuView owner;

	CircleIconTouchListener(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				AccountMenuView.floatWindow.showFloatView(AccountMenuView.parentView);
				AccountMenuView.windowManager.removeView(AccountMenuView.floatView);
				StatisticsUtil.logEvent(owner.activity, "圆形悬浮图标");
				break;

			default:
				break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP coming
		// to this listener.
		return true;
	}
	
}
