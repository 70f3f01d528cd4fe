/*
 * Callback that delivers a password string through its only method.
 */
package com.dorvolin.sdk.callback;

public interface GetPasCallback {
    void onSuccess(String password);
}
