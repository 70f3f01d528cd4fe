/*
 * Shows the SDK's progressBar with the WebView's current load progress, for example 65, and hides
 * it once progress reaches 100. The logic is the same as in the load-progress client.
 */
package com.dorvolin.sdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PageProgressChromeClient extends WebChromeClient {
    final SYSSWLSDK sdk;

    PageProgressChromeClient(SYSSWLSDK sdk) {
        super();
        this.sdk = sdk;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if(progress == 100) {
            sdk.progressBar.setVisibility(View.GONE);
        } else {
            sdk.progressBar.setVisibility(View.VISIBLE);
            sdk.progressBar.setProgress(progress);
        }

    }
}
