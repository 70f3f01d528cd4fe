/*
 * Ticks the get-code label once a second. It reschedules itself first and resets the label once
 * owner.countdown reaches zero.
 */
package com.dorvolin.sdk.animation;

import android.graphics.Color;

import com.dorvolin.sdk.util.ResourceUtil;

class CountdownTask implements Runnable{

	final AccountMenuView owner;

	CountdownTask(AccountMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.postDelayed(this, 1000);
		// The count is post-decremented: with 1 left, "(1)" is shown and countdown drops to 0, so
		// the reset below runs.
		owner.getCodeText.setText("获取验证码(" + owner.countdown-- + ")");
		if (owner.countdown == 0) {
			owner.handler.removeCallbacks(owner.countdownRunnable);
			owner.getCodeText.setText("获取验证码");
			owner.getCodeText.setTextColor(Color.WHITE);
			owner.getCodeLayout.setBackgroundResource(ResourceUtil
					.getDrawableIdentifer(owner.activity,
							"shape_corner_textview_orange"));
		}
	}
	
}
