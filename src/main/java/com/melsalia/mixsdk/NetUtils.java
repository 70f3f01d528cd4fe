/*
 * Runs login and payment-order HTTP requests on new background threads and reports the outcome to
 * a listener on that same thread, not the UI thread. Each request sends its name/value params
 * through JoyHttpUtils.syncConnect, then parses a JSON reply in which an integer "code" of 1 means
 * success. Network, IO and JSON failures become ErrorCode values with fixed messages. Any other
 * code passes the server's "msg" on with CODE_FIAL.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.entity.SuccessEntity;
import com.melsalia.mixsdk.utils.JoyHttpUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class NetUtils {


    /**
     * Posts params to the fixed login endpoint. On success, the token and uid from "data" are
     * copied into a SuccessEntity. A null listener is allowed, and the outcome is then dropped.
     */
    public static void toLogin(final ArrayList<NameValuePair> params, final OnNetLoginListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String  result="";
                try {
                    result = JoyHttpUtils.syncConnect("https://serverapi.qa.example/login-test",params);
                } catch (UnknownHostException e) {
                    if(listener!=null){
                        listener.onFail(ErrorCode.CODE_NETEXCEPTION,"网络异常");
                    }
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    if(listener!=null){
                        listener.onFail(ErrorCode.CODE_IOEXCEPTION,"IO数据流交互异常");
                    }
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    // Example: {"code":1,"data":{"token":"t","uid":7}} yields token "t" and uid 7.
                    // A missing code reads as 0 through optInt and takes the failure branch.
                    if(code==1){
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");

                        SuccessEntity entity = new SuccessEntity();
                        entity.setToken(jsonObjectData.optString("token"));
                        entity.setUid(jsonObjectData.optInt("uid"));
                        if(listener!=null){
                            listener.onSuccess(entity);
                        }

                    }else{
                        if(listener!=null){
                            listener.onFail(ErrorCode.CODE_FIAL,msg);
                        }
                    }

                } catch (JSONException e) {
                    // Reached when the reply body cannot be parsed as a JSON object.
                    e.printStackTrace();
                    if(listener!=null){
                        listener.onFail(ErrorCode.CODE_DATAEXCEPTION,"数据解析异常");
                    }
                }

            }
        }).start();

    }

    /**
     * 请求支付下单接口
     * @param params
     * @param listener
     */
    public static void toPay(final String path, final ArrayList<NameValuePair> params, final OnNetPayListener listener){
        // Same flow as toLogin, but against the caller's path. On code 1 the listener gets
        // data.orderID as a string, and optString turns a missing id into an empty string.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String  result="";
                try {
                    result = JoyHttpUtils.syncConnect(path,params);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    if(listener!=null){
                        listener.onFail(ErrorCode.CODE_NETEXCEPTION,"网络异常");
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    if(listener!=null){
                        listener.onFail(ErrorCode.CODE_IOEXCEPTION,"IO数据流交互异常");
                    }
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    if(code==1){
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        String orderID = jsonObjectData.optString("orderID");
                        if(listener!=null){
                            listener.onSuccess(orderID);
                        }

                    }else{
                        if(listener!=null){
                            listener.onFail(ErrorCode.CODE_FIAL,msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener!=null){
                        listener.onFail(ErrorCode.CODE_DATAEXCEPTION,"数据解析异常");
                    }
                }
            }
        }).start();

    }

}
