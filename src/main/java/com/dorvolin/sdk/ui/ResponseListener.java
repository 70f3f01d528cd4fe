/*
 * Task callbacks: start and finish, then a failure or a result tagged with the task id.
 */
package com.dorvolin.sdk.ui;

import com.dorvolin.sdk.entity.response.BaseResponse;

public interface ResponseListener {
    void onStart();

    void onFinish();

    void onFailure(int taskId, com.dorvolin.sdk.entity.Error e);

    void onResult(int taskId, BaseResponse result);
}
