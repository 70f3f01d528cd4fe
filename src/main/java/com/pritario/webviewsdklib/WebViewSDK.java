/*
 * Static entry points a game calls for login, payment, logout and event reporting. They share the
 * private "userInfo" SharedPreferences file, whose cached "userInfoStr" JSON this class only reads
 * and removes. Login stores "gameid" and "pkg", then either posts an EventBus event or opens
 * WebViewActivity; reports need that game id. RegisterReport and LoginReport build a JSON payload
 * from the cached user, send it as a URL-encoded GET through Volley and forward the account to
 * DataEye and EventUtils trackers. initWithAppIdAndChannelId asks the server whether DataEye is
 * enabled for the game before initialising it.
 */
package com.pritario.webviewsdklib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.pritario.webviewsdklib.activity.WebViewActivity;
import com.pritario.webviewsdklib.common.EventParam;
import com.pritario.webviewsdklib.utils.HeaderStringRequest;
import com.pritario.webviewsdklib.utils.VolleySingleton;
import com.ss.android.common.lib.EventUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

public class WebViewSDK {

    /**
     * Base address for every request URL built in this class.
     */
    public static final String URL = "http://api.report.example";

    /**
     * 游戏登陆
     *
     * @param mContext
     * @param gameid
     */
    public static void Login(Context mContext, String gameid, String pkg) {
        // The "userInfo" file holds the cached login string, game id and
        // package used by the report methods below.
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userInfoStr = sp.getString("userInfoStr", null);
        SharedPreferences.Editor edit = sp.edit();
        // apply writes to disk in the background, but later reads of this file in the same process
        // see the values at once.
        edit.putString("gameid", gameid);
        edit.putString("pkg", pkg);
        edit.apply();
        // With a cached login, event code 10006 carries the raw string and no page opens; a
        // missing or empty cache opens the web page instead.
        if (userInfoStr != null && !userInfoStr.equals("")) {
            EventBus.getDefault().post(new EventParam(10006, userInfoStr));
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * 游戏发起支付
     *
     * @param mContext
     * @param uid
     * @param fee
     * @param goods
     * @param sid
     * @param attach
     */
    public static void Pay(Context mContext, String uid, String fee, String goods, String sid, String attach) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The activity receives the order fields as string extras, with "type" set to 2.
        intent.putExtra("type", 2);
        intent.putExtra("uid", uid);
        intent.putExtra("fee", fee);
        intent.putExtra("goods", goods);
        intent.putExtra("sid", sid);
        intent.putExtra("attach", attach);
        mContext.startActivity(intent);
    }

    /**
     * 当前账号注销登录
     *
     * @param mContext
     */
    public static void Logout(final Context mContext) {
        final SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // After removal, the next Login opens the web page and both report methods send nothing.
        edit.remove("userInfoStr");
        edit.apply();
        // new Handler() binds to the calling thread's Looper, so Logout must run on a thread that
        // has one; event 10007 and the page open 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventParam(10007, null));
                // Defaults to true, so the login page opens unless setLogoutWithLoginPage stored
                // false.
                if (sp.getBoolean("isLogoutWithLoginPageActiveLogout", true)) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }, 200);
    }

    /**
     * 注册上报
     *
     * @param mContext
     */
    public static void RegisterReport(Context mContext,String sid) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userInfoStr = sp.getString("userInfoStr", null);
        // Without a cached user nothing is reported at all.
        if (userInfoStr != null && !userInfoStr.equals("")) {
            try {
                // optString returns "" for absent keys, so missing "id", "chid" or "instime"
                // produce empty fields rather than an error.
                final JSONObject userInfoStrJO = new JSONObject(userInfoStr);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid",userInfoStrJO.optString("id"));
                jsonObject.put("sid",sid);
                // "gameid" comes from Login; it is "" if Login never ran.
                jsonObject.put("gid",sp.getString("gameid",""));
                jsonObject.put("chid",userInfoStrJO.optString("chid"));
                jsonObject.put("regtime",userInfoStrJO.optString("instime"));

                // The payload is URL-encoded, e.g. {"uid":"7"} becomes %7B%22uid%22%3A%227%22%7D.
                String url = URL + "/report?appv=1.0&counter=install&data=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
                // Both listeners are empty, so the server's reply and any failure are ignored.
                StringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                //请求加入volley 请求队列
                VolleySingleton.getVolleySingleton(mContext.getApplicationContext()).addToRequestQueue(stringRequest);


                // The DataEye account call runs 500 ms later on the calling thread's Looper, and
                // its exceptions are dropped.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            DCTrackingPoint.createAccount(userInfoStrJO.optString("id"));
                        } catch (Exception ex) {
                        }
                    }
                }, 500);


                EventUtils.setRegister("游戏账号", true);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 登录上报
     *
     * @param mContext
     */
    public static void LoginReport(Context mContext,String sid,String roleid,String rolename) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userInfoStr = sp.getString("userInfoStr", null);
        if (userInfoStr != null && !userInfoStr.equals("")) {
            try {
                // Same flow as RegisterReport, but the payload adds roleid and rolename and the
                // counter is "login".
                final JSONObject userInfoStrJO = new JSONObject(userInfoStr);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid",userInfoStrJO.optString("id"));
                jsonObject.put("sid",sid);
                jsonObject.put("roleid",roleid);
                jsonObject.put("rolename",rolename);
                jsonObject.put("gid",sp.getString("gameid",""));
                jsonObject.put("chid",userInfoStrJO.optString("chid"));
                jsonObject.put("regtime",userInfoStrJO.optString("instime"));

                String url = URL + "/report?appv=1.0&counter=login&data=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
                StringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                //请求加入volley 请求队列
                VolleySingleton.getVolleySingleton(mContext.getApplicationContext()).addToRequestQueue(stringRequest);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // Delayed by 500 ms on the calling thread's Looper; exceptions are
                            // dropped.
                            DCTrackingPoint.login(userInfoStrJO.optString("id"));
                        } catch (Exception ignore) {
                        }
                    }
                }, 500);

                EventUtils.setLogin("游戏账号", true);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 用于设置注销游戏返回带登录页
     * @param mContext
     * @param isLogoutWithLoginPageFloatView
     * @param isLogoutWithLoginPageActiveLogout
     */
    public static void setLogoutWithLoginPage(Context mContext, boolean isLogoutWithLoginPageFloatView, boolean isLogoutWithLoginPageActiveLogout) {
        // Logout reads only the ActiveLogout flag; the FloatView flag is not read in this class.
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isLogoutWithLoginPageFloatView", isLogoutWithLoginPageFloatView);
        edit.putBoolean("isLogoutWithLoginPageActiveLogout", isLogoutWithLoginPageActiveLogout);
        edit.apply();
    }

    /**
     * 用于设置DataEye的app id
     * @param mContext
     * @param gid 游戏id
     * @param appId 需要设置的DataEye appid
     */
    public static void initWithAppIdAndChannelId(final Context mContext, String gid, final String appId) {

        String url = URL + "/app/rtv?gameid=" + gid + "&vendor=dataeye";
        StringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.optString("data");
                            // DataEye starts, with channel "DataEye", only when the reply's "data"
                            // field is the string "1"; any other value, a missing field or a
                            // failed request leaves it off.
                            if (data.equals("1")) {
                                DCTrackingAgent.initWithAppIdAndChannelId(mContext,appId,"DataEye");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        //请求加入volley 请求队列
        VolleySingleton.getVolleySingleton(mContext.getApplicationContext()).addToRequestQueue(stringRequest);

    }
}
