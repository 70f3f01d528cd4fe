/*
 * Pay button of the pay dialog: it only dismisses that dialog and leaves the activity and the pay
 * callback untouched.
 */
package com.dorvolin.sdk.ui.dialog;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final PayDialogBuilder builder;
    final PayDialog dialog;

    PayClickListener(PayDialogBuilder builder, PayDialog payDialog) {
        this.builder = builder;
        this.dialog = payDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
