// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package): its splash screen, the
// subclass's background colour for SPLASH_MS, then onSqSplashStop.
package com.sqsdk.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class SqSplashActivity extends Activity {
	private static final long SPLASH_MS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getSqBackgroundColor());
		setContentView(splash);
		new Handler(Looper.getMainLooper()).postDelayed(this::onSqSplashStop, SPLASH_MS);
	}

	public abstract int getSqBackgroundColor();

	public abstract void onSqSplashStop();
}
