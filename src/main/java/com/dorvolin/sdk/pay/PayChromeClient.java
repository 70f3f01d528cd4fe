package com.dorvolin.sdk.pay;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the pay screen's progress bar while a page loads and hides it once progress reaches 100.
 */
class PayChromeClient extends WebChromeClient {
	final SYSSWLPayActivity activity;

	PayChromeClient(SYSSWLPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(progress);
		}
	}
}
