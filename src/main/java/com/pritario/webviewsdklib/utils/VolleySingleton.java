package com.pritario.webviewsdklib.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 volley 请求队列；
 */
public class VolleySingleton {

    private static VolleySingleton mVolleySingleton;
    private RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized VolleySingleton getVolleySingleton(Context context) {
        if (mVolleySingleton == null) {
            mVolleySingleton = new VolleySingleton(context);
        }
        return mVolleySingleton;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
