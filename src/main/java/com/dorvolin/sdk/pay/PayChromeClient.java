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
			activity.pg1.setVisibility(8);
		} else {
			activity.pg1.setVisibility(0);
			activity.pg1.setProgress(progress);
		}
	}
}
