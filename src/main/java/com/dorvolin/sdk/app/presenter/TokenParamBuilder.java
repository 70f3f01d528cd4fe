/*
 * Produces a key-sorted "key=value&..." string for a BrowserHost after adding a token field, and
 * handles the back button. sortParamsWithToken edits the JSON text to insert a "token" entry
 * holding Constants.loginToken, parses it into the params map, sorts with TokenKeyComparator and
 * joins the pairs. exitOnDoubleBack and handleBack share lastBackTime, so a toast from either one
 * arms the close in the other.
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

import com.dorvolin.sdk.app.host.BrowserHost;
import com.dorvolin.sdk.config.Constants;

public class TokenParamBuilder {

    private BrowserHost callback;
    private long lastBackTime = 0;
    private Map params = new HashMap();
    private String result = "";

    public TokenParamBuilder(BrowserHost browserHost) {
        this.callback = browserHost;
    }

    /**
     * 拼接token后按key排序的参数
     */
    public String sortParamsWithToken(String params) {
        // 去掉最后一个'}'
        params = params.substring(0, params.length() - 1);
        // 拼接token
        params += ",\"token\":\"" + Constants.loginToken + "\"}";
        // 排序
        this.params.clear();
        // The input must be non-empty JSON object text ending in '}'. The edit above cuts the last
        // character and appends the token entry, so {"b":"2","a":"1"} becomes
        // {"b":"2","a":"1","token":"..."}. An empty string throws StringIndexOutOfBoundsException,
        // which the JSONException catch does not handle.
        result = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next() + "";
                this.params.put(key, jsonObject.getString(key));
            }
            List<Map.Entry<String, String>> list_Data = new ArrayList<Map.Entry<String, String>>(
                    this.params.entrySet());/* 通过ArrayList构造函数把map.entrySet()转换成list */
            Collections.sort(list_Data, new TokenKeyComparator(this));/* 通过比较器实现比较排序 */
            for (Map.Entry<String, String> entry : list_Data) {
                result = result + entry.getKey() + "=" + entry.getValue() + "&";
            }
            // No length check is needed here: once parsing succeeds the token key is always
            // present, so result ends with at least one '&'. The example above yields
            // "a=1&b=2&token=..." because 't' sorts after 'a' and 'b'.
            result = result.substring(0, result.length() - 1);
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
            // lastBackTime starts at 0, so the first press always shows the toast. A press up to
            // 2000 ms later closes the activity, and non-home pages only step back in the web
            // view.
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
