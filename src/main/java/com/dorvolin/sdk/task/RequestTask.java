/*
 * Contract for request tasks: start or cancel one, and receive its parsed success or error.
 */
package com.dorvolin.sdk.task;

import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.response.BaseResponse;

public interface RequestTask {
    void executeTask();
    void onSuccess(BaseResponse data);
    void onFail(Error error);
    boolean cancelTask();
}
