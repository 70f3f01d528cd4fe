package com.dorvolin.sdk.app.host;

/**
 * The screen that shows the "press back again" toast and closes on the second press.
 */
public interface ToastHost {
    void showToast(String msg);

    /**
     * Called on the second back press; closes the whole screen.
     */
    void closeActivity();
}
