/*
 * Close button of the pay dialog: it finishes the builder's activity, then reports a cancel
 * through the static pay callback.
 */
package com.dorvolin.sdk.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PayDialogBuilder builder;

    CloseClickListener(PayDialogBuilder builder) {
        this.builder = builder;
    }

    public void onClick(View view) {
        builder.activity.finish();
        builder.payCallback.onCancel();
    }
}
