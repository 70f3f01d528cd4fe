package com.melsalia.mixsdk.constants;

/**
 * SDK当前状态
 */
public class JoyStatus {
    private static JoyStatus mStatus;

    public JoyStatusLogin mLoginStatus = JoyStatusLogin.Uninitialized;

    public static JoyStatus getInstance() {
        if (mStatus == null) {
            mStatus = new JoyStatus();
        }
        return mStatus;
    }

    public void setJoyStatus(JoyStatusLogin status) {
        mLoginStatus = status;
    }

    /** Every status from Initialized on comes after a successful init. */
    public boolean hasInitialized() {
        // Relies on the enum order, so a new status must sit at its step in the flow.
        return mLoginStatus.compareTo(JoyStatusLogin.Initialized) >= 0;
    }

    public boolean isLoggingIn() {
        return mLoginStatus == JoyStatusLogin.CallLogin;
    }
}
