/*
 * Receives the result of an afinal AjaxCallBack request and casts it to String. When the response
 * contains a fixed marker, it records an active flag in private shared preferences. Failures are
 * only passed on to the parent class.
 */
package com.dorvolin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class ActivateCallback extends AjaxCallBack {
    final SYSSWLSDK sdk;

    ActivateCallback(SYSSWLSDK sdk) {
        super();
        this.sdk = sdk;
    }

    public void handleActivateResponse(String response) {
        super.onSuccess(response);
        Log.e("Final", response.toString() + ">>get");
        // The marker may appear anywhere in the response. A null response has already thrown at
        // the toString call above.
        if(response.indexOf("成功") != -1) {
            // The stored "active" value of "1" lives in the
            // "isPushAActive" preferences file.
            SharedPreferences.Editor editor = this.sdk.context.getSharedPreferences("isPushAActive", Context.MODE_PRIVATE).edit();
            editor.putString("active", "1");
            editor.commit();
        }

    }

    @Override
    public void onFailure(Throwable error, int code, String message) {
        super.onFailure(error, code, message);
    }

    @Override
    public void onSuccess(Object result) {
        this.handleActivateResponse((String)result);
    }
}
