/*
 * Contract the presenter-facing models follow: start, cancel, and report success or failure.
 */
package com.dorvolin.sdk.app.network.model;

import com.dorvolin.sdk.app.network.entity.response.ResponseData;

public interface BaseModel {
    void executeTask();

    void onOpFail(Error error);

    void onOpSuccess(ResponseData data);

    boolean cancelTask();
}
