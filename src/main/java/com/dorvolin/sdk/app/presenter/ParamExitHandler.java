/*
 * Serves a WebHost with a key-sorted "k=v&k=v" string built from a flat JSON object, and with
 * back-button handling. sortParams collects the pairs into the params map, sorts them with
 * EntryKeyComparator and joins them. exitOnDoubleBack and handleBack share lastBackTime, so a
 * toast from either method arms the close in the other.
 */
package com.dorvolin.sdk.app.presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvolin.sdk.app.host.WebHost;

/**
 * 处理参数回调
 */
public class ParamExitHandler{

    private WebHost callback;
    private long lastBackTime = 0;
    /**
     * Cleared together with result at the start of each sortParams call, so every call works only
     * on its own input.
     */
    private Map params = new HashMap();
    private String result ="";
    public ParamExitHandler(WebHost callback) {
        this.callback = callback;
    }


    /**
     * 参数排序
     */
    public String sortParams(String paramsJson) {
        params.clear();
        result = "";
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next() + "";
                params.put(key, jsonObject.getString(key));
            }
            List<Map.Entry<String, String>> list_Data = new ArrayList<Map.Entry<String, String>>(
                    params.entrySet());/* 通过ArrayList构造函数把map.entrySet()转换成list */

            Collections.sort(list_Data, new EntryKeyComparator(this));/* 通过比较器实现比较排序 */

            // Reached only when every key parsed, so on a JSONException the method returns "". For
            // example, {"z":"9","a":"1"} gives "a=1&z=9".
            for (Map.Entry<String, String> entry : list_Data) {
                System.out.println(entry.getKey() + ":" + entry.getValue());/* 打印list */
                result = result + entry.getKey() + "=" + entry.getValue() + "&";
            }
            // Removes the final '&'. With "{}" nothing was appended, and the empty string is
            // returned unchanged.
            if (result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }



    /**
     * 平台放回按钮,2S关闭APP
     */
    public void exitOnDoubleBack() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackTime > 2000) {
            callback.showToast("再按一次返回");
            lastBackTime = currentTimeMillis;
        } else {
            callback.closeActivity();
        }
    }



    /**
     * 执行回退 两秒退出
     */
    public  void handleBack(boolean isHomePage) {
        if(isHomePage) {
            long currentTimeMillis = System.currentTimeMillis();
            // For example, a toast at 10000 ms followed by a press at 11500 ms (1500 ≤ 2000)
            // closes the activity. A press at 12500 ms instead shows a new toast and moves the
            // window to start there.
            if (currentTimeMillis - lastBackTime > 2000) {
                callback.showToast("再按一次返回");
                lastBackTime = currentTimeMillis;
            } else {
                callback.closeActivity();
            }
        }else{
            callback.backWebview();
        }
    }

}
