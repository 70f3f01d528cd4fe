/*
 * Contract between a presenter and its ResponseListener: attach or detach the listener, receive
 * task responses or errors, and cancel a running task.
 */
package com.dorvolin.sdk.presenter;

import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.ui.ResponseListener;

public interface PresenterView {
    void detachListener(ResponseListener responseListener);

    void showError(com.dorvolin.sdk.entity.Error error);

    void handleResponse(BaseResponse baseResponse);

    void attachListener(ResponseListener responseListener);

    void cancelTask(int type);

    boolean isViewAttached();
}
