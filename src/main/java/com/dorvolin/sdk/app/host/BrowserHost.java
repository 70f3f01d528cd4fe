package com.dorvolin.sdk.app.host;

/**
 * Adds nothing to PageHost; a separate type for the handlers that take it.
 */
public interface BrowserHost extends PageHost {
}
