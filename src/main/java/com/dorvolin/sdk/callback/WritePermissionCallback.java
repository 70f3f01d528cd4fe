/*
 * Two argumentless outcomes, onAgree and onCancle, neither carrying any data.
 */
package com.dorvolin.sdk.callback;

public interface WritePermissionCallback {
    void onAgree();
    void onCancle();
}
