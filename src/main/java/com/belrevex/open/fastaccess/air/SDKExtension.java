package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SDKExtension implements FREExtension {
    /**
     * Holds the most recently created context; callback dispatches through it and fails if no
     * context was created yet.
     */
    public static SDKContext context;

    public FREContext createContext(String extId) {
        Log.d(SDKContext.TAG, "createContext: FREExtension");
        context = new SDKContext();
        return context;
    }

    public void dispose() {
        Log.d(SDKContext.TAG, "HLSDKExtension****<<<<<>>>>>>>dispose");
    }

    public void initialize() {
        Log.d(SDKContext.TAG, "HLSDKExtension****<<<<<>>>>>>>initialize");
    }

    /**
     * Sends an asynchronous status event to ActionScript, with fun as the event code and msg as
     * the level.
     */
    public static void callback(String fun, String msg) {
        Log.d(SDKContext.TAG, "前 fun:" + fun + " msg: " + msg);
       // A null message is replaced by an empty string before dispatch.
       if (msg == null) {
            msg = "";
        }
        context.dispatchStatusEventAsync(fun, msg);
        Log.d(SDKContext.TAG, "fun:" + fun + " msg: " + msg);
    }
}
