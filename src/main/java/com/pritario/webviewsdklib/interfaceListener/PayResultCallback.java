package com.pritario.webviewsdklib.interfaceListener;

public interface PayResultCallback {
    void onPayResult(String payInfoStr);
}
