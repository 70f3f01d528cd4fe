/*
 * Receives a value from a WebView callback, casts it to Boolean and only logs it; any non-Boolean
 * value throws ClassCastException.
 */
package com.dorvolin.sdk;

import android.util.Log;
import android.webkit.ValueCallback;

class PageFinishedCallback implements ValueCallback {
    final SYSSWLSDK sdk;

    PageFinishedCallback(SYSSWLSDK sdk) {
        this.sdk = sdk;
    }

    public void onPageFinished(Boolean result) {
        Log.e("onPageStarted>>", "finish" + result);
    }

    @Override
    public void onReceiveValue(Object value) {
        this.onPageFinished((Boolean)value);
    }
}
