package com.dorvolin.sdk.app.host;

/**
 * A ToastHost showing web pages, which steps back in its web view.
 */
public interface PageHost extends ToastHost {
    /**
     * Steps one page back in the host's web view.
     */
    void backWebview();
}
