/*
 * Callback with a single success notification and no failure method.
 */
package com.dorvolin.sdk.callback;

public interface CertificateCallback {
    void onSuccess();
}
