/*
 * Advances a WebView notice one page per click by calling its nextPage script with the new index.
 * Past the last page it removes the view, tells the login dialog the notice closed and resets the
 * counter to 0.
 */
package com.dorvolin.sdk;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final SYSSWLSDK sdk;

    NextPageClickListener(SYSSWLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View view) {
        // Pages are zero-based, so with pageCount 3 pages 1 and 2 load and the
        // third click closes.
        ++sdk.page;
        if(sdk.page < sdk.pageCount - 1) {
            sdk.webView.loadUrl("javascript:nextPage(\'" + sdk.page + "\')");
        } else if(sdk.page == sdk.pageCount - 1) {
            sdk.iknow_iv.setText("知道了");
            sdk.webView.loadUrl("javascript:nextPage(\'" + sdk.page + "\')");
        } else {
            sdk.floatWindowManager.removeView(sdk.view);
            SYSSWLSDK.mLoginDialog.onNoticeClosed();
            sdk.page = 0;
        }

    }
}
