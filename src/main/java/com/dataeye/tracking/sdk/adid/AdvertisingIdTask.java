package com.dataeye.tracking.sdk.adid;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.dataeye.tracking.sdk.core.SdkInfo;
import com.dataeye.tracking.sdk.core.util.SdkLogger;

import java.io.IOException;

/**
 * Desc:获取AdvertisingId任务,结果保存在SdkInfo.advertisingId中并通过回调返回
 * */
class AdvertisingIdTask implements Runnable {

    private final Context appContext;
    private final AdvertisingIdCallback callback;

    /**
     * The context is held for the task's lifetime and passed to the provider on every run.
     */
    AdvertisingIdTask(Context context, AdvertisingIdCallback callback) {
        this.appContext = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            try {
                // 使IOException的catch分支在编译时可达
                if (false) {
                    throw (IOException) null;
                }
                // Elapsed time covers the provider lookup, the id fetch and the success callback,
                // because it is logged only after onResult returns.
                final long beginRealtime = SystemClock.elapsedRealtime();
                AdvertisingIdProvider providerInstance = AdvertisingIdProvider.of(appContext);
                String advertisingId = providerInstance.getAdvertisingId();
                SdkInfo.advertisingId = advertisingId;
                Log.i("DCLOG", "AdvertisingID:" + advertisingId);
                // 执行返回回调方法
                callback.onResult(0, advertisingId);
                logElapsedTime(beginRealtime);
            } catch (IOException e) {
                callback.onResult(-1, "-1");
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any other exception, including one thrown by the success callback itself, lands here
            // and triggers a second onResult with -1.
            callback.onResult(-1, "-1");
            e.printStackTrace();
        }
    }

    private void logElapsedTime(long startRealtime) {
        long nowRealtime = SystemClock.elapsedRealtime();
        long elapsedMilliseconds = nowRealtime - startRealtime;
        SdkLogger.debug("Sdk GetAdvertisingID elapsed time:" + elapsedMilliseconds);
    }
}
