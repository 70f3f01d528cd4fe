/*
 * Callback with a single notification that carries no data.
 */
package com.dorvolin.sdk.callback;

public interface ShutDownViewCallback {
    void onShutdown();
}
