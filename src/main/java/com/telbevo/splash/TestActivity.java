/*
 * Minimal splash activity that only logs a message when the splash sequence ends.
 */
package com.telbevo.splash;

import android.os.Bundle;
import android.util.Log;

public class TestActivity extends KurwaSplashActivity
{

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
    }

    @Override
    public void onSqSplashStop()
    {
        Log.i("com.telbevo.splas", "草，闪屏结束了");
    }

}
