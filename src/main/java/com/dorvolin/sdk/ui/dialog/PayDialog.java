package com.dorvolin.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain Dialog subclass, so the pay prompt dialog has its own type.
 */
public class PayDialog extends Dialog {
    /**
     * themeResId is a style resource id, the same one Dialog's constructor takes.
     */
    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
