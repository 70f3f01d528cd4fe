/*
 * Shows the SqSdk splash screen on a black background. When it stops, it starts QYMainActivity
 * with no transition animation and finishes itself.
 */
package com.pridevio.game;

import android.content.Intent;
import android.graphics.Color;

import com.sqsdk.sdk.SqSplashActivity;

public class SDK_ShouQu_SplashActivity extends SqSplashActivity {

	/**
	 * 功能：闪屏完成时回调
	 */
	@Override
	public void onSqSplashStop() {
		ToolActivity.Logger("手趣闪屏结束");
		Intent intent = new Intent(this, QYMainActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * 功能：自定义闪屏背景颜色
	 */
	@Override
	public int getSqBackgroundColor() {
		return Color.BLACK;
	}

}
