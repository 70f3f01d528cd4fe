/*
 * Pay button of the pay-success dialog: it finishes the builder's activity and calls no pay
 * callback.
 */
package com.dorvolin.sdk.ui.dialog;

import android.view.View;

class PayAgainClickListener implements View.OnClickListener {

    final PaySuccessDialogBuilder builder;

    PayAgainClickListener(PaySuccessDialogBuilder paySuccessDialogBuilder) {
        this.builder = paySuccessDialogBuilder;
    }

    public void onClick(View view) {
        this.builder.activity.finish();
    }
}
