/*
 * A Unity player activity that, after its own onCreate, plays the splash sequence with logging on,
 * then hides it and calls the subclass's onSqSplashStop.
 */
package com.telbevo.splash;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public abstract class KurwaSplashActivity extends UnityPlayerActivity
{
    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        final KurwaSplash splash = new KurwaSplash(this);
        splash.SwitchLog(true);
        splash.Init(new KurwaSplashFinishListener()
        {
            @Override
            public void onFinish()
            {
                splash.Stop();
                onSqSplashStop();
            }
        });
        splash.Play();
    }

    /**
     * Called after Stop has been posted to the UI thread.
     */
    public abstract void onSqSplashStop();
}
