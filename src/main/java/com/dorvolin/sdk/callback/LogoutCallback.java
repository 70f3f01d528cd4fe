package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.entity.Error;

/**
 * The calling game's logout result.
 */
public interface LogoutCallback {
    /**
     * A successful logout carries no data; only a failure carries an Error.
     */
    void onSuccess();

    void onError(Error error);
}
