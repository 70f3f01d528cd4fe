package com.dorvolin.sdk.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The HTML pay page: http(s) links load as usual, other schemes (the pay apps) open their app.
 */
class HtmlWebViewClient extends WebViewClient {
	final SYSSWLPayActivity activity;

	HtmlWebViewClient(SYSSWLPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			// False lets the WebView load http(s) itself, so the page stays on its normal
			// navigation.
			return false;
		}
		// Returning true keeps the WebView from trying to load a scheme it cannot open.
		activity.wakeupAppByScheme(url);
		return true;
	}
}
