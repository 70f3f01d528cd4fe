/*
 * Shut-down button of the pay-success dialog: it reveals the builder's done_ll container, which
 * create looks up beforehand.
 */
package com.dorvolin.sdk.ui.dialog;

import android.view.View;

class ShowContainerClickListener implements View.OnClickListener {

    final PaySuccessDialogBuilder builder;

    ShowContainerClickListener(PaySuccessDialogBuilder paySuccessDialogBuilder) {
        this.builder = paySuccessDialogBuilder;
    }

    public void onClick(View view) {
        this.builder.container.setVisibility(View.VISIBLE);
    }
}
