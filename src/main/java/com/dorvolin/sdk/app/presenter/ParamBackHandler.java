/*
 * Serves a PageHost with two jobs: turning a flat JSON object into a key-sorted "k=v&k=v" string,
 * and deciding what the back button does. sortParams fills the params map from the JSON, sorts its
 * entries with ParamKeyComparator and joins them. exitOnDoubleBack and handleBack share
 * lastBackTime, so a toast shown by either one arms the close in the other.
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

import com.dorvolin.sdk.app.host.PageHost;

/**
 * 处理参数回调
 */
public class ParamBackHandler{

    private PageHost callback;
    private long lastBackTime = 0;
    /**
     * Scratch state for sortParams, cleared at the start of every call so that keys from an
     * earlier input never reach the next result.
     */
    private Map params = new HashMap();
    private String result ="";
    public ParamBackHandler(PageHost callback) {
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

            Collections.sort(list_Data, new ParamKeyComparator(this));/* 通过比较器实现比较排序 */

            // The string is built only after parsing succeeds, so a JSONException leaves result at
            // "" and the method returns "". For example, {"b":"2","a":"1"} gives "a=1&b=2", and
            // each pair is also printed to standard output.
            for (Map.Entry<String, String> entry : list_Data) {
                System.out.println(entry.getKey() + ":" + entry.getValue());/* 打印list */
                result = result + entry.getKey() + "=" + entry.getValue() + "&";
            }
            // Drops the trailing '&'. An empty object "{}" leaves result empty, so this step is
            // skipped.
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
            // lastBackTime starts at 0, so the first press always shows the toast, and a press
            // exactly 2000 ms after it still closes. Non-home pages step back in the web view
            // without touching the timer.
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
