package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.response.LoginResponseData;

/**
 * The calling game's login result.
 */
public interface LoginCallback {
    /**
     * Called with the parsed reply, which carries the token, user ID and name.
     */
    void onSuccess(LoginResponseData data);

    void onError(Error error);
}
