package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.entity.Error;

/**
 * The calling game's pay result.
 */
public interface PayCallback {
    void onSuccess();

    /**
     * A cancel is reported apart from onError and carries no Error.
     */
    void onCancel();

    void onError(Error error);
}
