/*
 * On click, removes the SDK's shared view through floatWindowManager, exactly as the float close
 * listener does.
 */
package com.dorvolin.sdk;

import android.view.View;

class CloseWindowClickListener implements View.OnClickListener {
    final SYSSWLSDK sdk;

    CloseWindowClickListener(SYSSWLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View view) {
        sdk.floatWindowManager.removeView(sdk.view);
    }
}
