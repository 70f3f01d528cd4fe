package com.melsalia.mixsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands messages to JoySDK.dealMessage on the main thread.
 */
public class JoySDKHandler extends Handler {
    private JoySDK mSdk;

    public JoySDKHandler(JoySDK sdk) {
        // Taking the main looper lets this handler be built on any thread, even one without a
        // looper.
        super(Looper.getMainLooper());
        mSdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        mSdk.dealMessage(msg.obj, msg.what);
    }
}
