/*
 * Done button of the pay-success dialog: it finishes the builder's activity, then calls onCancel
 * on the static callback set by create.
 */
package com.dorvolin.sdk.ui.dialog;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final PaySuccessDialogBuilder builder;

    DoneClickListener(PaySuccessDialogBuilder paySuccessDialogBuilder) {
        this.builder = paySuccessDialogBuilder;
    }

    public void onClick(View view) {
        this.builder.activity.finish();
        builder.payCallback.onCancel();
    }
}
