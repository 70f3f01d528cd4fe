/*
 * Callback for NetUtils.toLogin, called on its worker thread. toLogin never calls onCancel.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.entity.SuccessEntity;

/**
 * 网络返回监听
 */
public interface OnNetLoginListener {
    public void onSuccess(SuccessEntity result);
    public void onCancel();
    public void onFail(int errorCode, String errorMsg);
}
