package com.dorvolin.sdk.pay;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayChromeClient extends WebChromeClient {
	final SYSSWLPayActivity activity;

	PayChromeClient(SYSSWLPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			activity.progressBar.setVisibility(8);
		} else {
			activity.progressBar.setVisibility(0);
			activity.progressBar.setProgress(progress);
		}
	}
}
