/*
 * Callback for NetUtils.toPay, called on its worker thread; onSuccess carries the order id.
 */
package com.melsalia.mixsdk;

/**
 * 网络返回监听
 */
public interface OnNetPayListener {
    public void onSuccess(String result);


    public void onFail(int errorCode, String errorMsg);
}
