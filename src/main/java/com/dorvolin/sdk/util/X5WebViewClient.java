/*
 * Keeps navigation inside the X5 WebView: every URL is loaded into the same view and true is
 * returned, so no link is handed to another app or browser.
 */
package com.dorvolin.sdk.util;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class X5WebViewClient extends WebViewClient {
    final X5WebView webView;

    X5WebViewClient(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
