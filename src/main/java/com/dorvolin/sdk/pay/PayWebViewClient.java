package com.dorvolin.sdk.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The H5 pay page: http(s) links load in the page, other schemes (the pay apps) open their app.
 */
class PayWebViewClient extends WebViewClient {
	final SYSSWLPayActivity activity;

	PayWebViewClient(SYSSWLPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			// Loading the URL here and returning true keeps every http(s) link inside this view.
			view.loadUrl(url);
		} else {
			activity.wakeupAppByScheme(url);
		}
		return true;
	}
}
