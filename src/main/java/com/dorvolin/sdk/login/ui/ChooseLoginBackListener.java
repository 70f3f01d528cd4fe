/*
 * Forwards clicks on the back arrow to the ChooseLoginLayout it was built with, by calling that
 * layout's package-private onBackClick.
 */
package com.dorvolin.sdk.login.ui;

import android.view.View;

class ChooseLoginBackListener implements View.OnClickListener{

    final ChooseLoginLayout layout;

    ChooseLoginBackListener(ChooseLoginLayout layout) {
        this.layout=layout;
    }

    @Override
    public void onClick(View v) {
        layout.onBackClick();
    }
}
