package com.dorvolin.sdk.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The SDK's web view for its H5 pages (Tencent's X5 web view): scripts on, every link opened in the
 * view itself.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        // The H5 pages need scripts, and the link handling is set right after, on this same view.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new X5WebViewClient(this));
    }
}
