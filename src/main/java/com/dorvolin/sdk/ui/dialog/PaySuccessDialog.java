/*
 * Plain Dialog subclass for the pay-success screen; the builder uses the constructor that takes a
 * theme.
 */
package com.dorvolin.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class PaySuccessDialog extends Dialog {
    public PaySuccessDialog(Context context) {
        super(context);
    }

    public PaySuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
