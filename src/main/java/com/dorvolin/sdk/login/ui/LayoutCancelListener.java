/*
 * Passes the cancellation of BaseLayout's loading dialog on to the page's cancelRequest, so the
 * page can stop its pending request.
 */
package com.dorvolin.sdk.login.ui;

import android.content.DialogInterface;

class LayoutCancelListener implements DialogInterface.OnCancelListener {
    final BaseLayout layout;

    LayoutCancelListener(BaseLayout baseLayout) {
        layout = baseLayout;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        layout.cancelRequest();
    }
}
