/*
 * Removes the SDK's shared view from floatWindowManager when its button is clicked, with no other
 * side effect.
 */
package com.dorvolin.sdk;

import android.view.View;

class CloseFloatClickListener implements View.OnClickListener {
    final SYSSWLSDK sdk;

    CloseFloatClickListener(SYSSWLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View view) {
        sdk.floatWindowManager.removeView(sdk.view);
    }
}
