package com.melsalia.mixsdk;

/**
 * Verifies the new account after a switch, the same way as a login.
 */
public class SwitchAccountThread extends AuthThread {
    /**
     * Its result is also sent as message 999, so the receiver cannot tell it apart from a login.
     */
    public SwitchAccountThread(JoySDK sdk, String loginResult) {
        super(sdk, loginResult);
    }
}
