package com.dorvolin.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoadProgressChromeClient extends WebChromeClient {
    final SYSSWLSDK sdk;

    LoadProgressChromeClient(SYSSWLSDK sdk) {
        super();
        this.sdk = sdk;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if(progress == 100) {
            sdk.pg1.setVisibility(8);
        } else {
            sdk.pg1.setVisibility(0);
            sdk.pg1.setProgress(progress);
        }

    }
}
