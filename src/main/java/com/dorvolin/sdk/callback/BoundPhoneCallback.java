/*
 * Callback with a login account on success, or an argumentless error.
 */
package com.dorvolin.sdk.callback;

public interface BoundPhoneCallback {
    void onSuccess(String loginAccount);

    void onError();
}
