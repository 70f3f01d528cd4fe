package com.pritario.webviewsdklib.customWebView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.pritario.webviewsdklib.activity.WebViewActivity;
import com.pritario.webviewsdklib.common.EventParam;
import com.pritario.webviewsdklib.common.PayResult;
import com.ss.android.common.lib.EventUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * javascript 调用原生方法类；通过 WebView 添加；
 * 在 mHandler.post 里面调用 客户端的 js 方法；
 */
public class BaseJsObject {

    private Context mContext;
    private WebView webView;
    private Handler mHandler;

    public BaseJsObject(Context context, WebView webView) {
        this.mContext = context;
        mHandler = new Handler();
        this.webView = webView;
    }

    /**
     * js 中调用此方法来在 mContext 上展示一个 Toast
     */
    @JavascriptInterface
    public void showToast(String toastMsg) {
        Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 与客户端产生交互
     */
    //获取 android id 和包名，回调 js 的 androidIDCallBack
    @JavascriptInterface
    public void getAndroidID() {
        mHandler.post(new Runnable() {
            public void run() {
                String id = "";
                String packageName = mContext.getApplicationContext().getPackageName();
                try {
                    id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    webView.loadUrl("javascript:androidIDCallBack('" + id + "','" + packageName + "')");
                } catch (Throwable e) {

                }
            }
        });
    }

    //发送一条短信
    @JavascriptInterface
    public void sendSMS(String time, String phoneInfo) {
        EventBus.getDefault().post(new EventParam(10002, time, phoneInfo));
    }

    //捕捉屏幕截图
    @JavascriptInterface
    public void captureScreen(String uuid, String packageName) {
        EventBus.getDefault().post(new EventParam(10003, uuid, packageName));
    }

    //获取tel
    @JavascriptInterface
    public void getTel(String payUuid) {
        EventBus.getDefault().post(new EventParam(10004, payUuid));
    }

    //支付宝支付; callApp = 0;
    @JavascriptInterface
    public void aliPay(String paramsStr) {
        EventBus.getDefault().post(new EventParam(10005, 0, paramsStr));
    }

    //App支付; callApp = 1;
    @JavascriptInterface
    public void callApp(String paramsStr, String popDelayTime) {
        EventBus.getDefault().post(new EventParam(10005, 1, paramsStr, popDelayTime));
    }

    //H5页面关闭 Pay弹层
    @JavascriptInterface
    public void closePayPage() {
        EventBus.getDefault().post(new EventParam(10001, null));
    }

    /**
     * 支付成功
     */
    @JavascriptInterface
    public void paymentSuccess(String payResultStr) {
        try {
            JSONObject jsonObject = new JSONObject(payResultStr);
            PayResult pr = new PayResult();
            pr.payAccountId = jsonObject.optString("payAccountId");
            pr.orderId = jsonObject.optString("orderId");
            pr.currencyAmount = jsonObject.optString("amount");
            pr.currencyType = jsonObject.optString("currency");
            pr.payType = jsonObject.optString("payType");
            try {
                DCTrackingPoint.paymentSuccess(pr.payAccountId, pr.orderId, Double.parseDouble(pr.currencyAmount), pr.currencyType, pr.payType);
            }catch (Exception e){};
            //埋点
            EventUtils.setPurchase(jsonObject.optString("type"),jsonObject.optString("goods"),jsonObject.optString("goodsid"),jsonObject.optInt("num"),pr.payType, pr.currencyType,jsonObject.optBoolean("success"),jsonObject.optInt("amount"));
            EventBus.getDefault().post(new EventParam(10008, pr));
        } catch (Exception e) {}
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventParam(10009, null));
            }
        }, 500);
    }

    /**
     * javascript 回传用户信息；
     * 1，保存用户信息；
     * 2，关闭 Pay 插件
     */
    @JavascriptInterface
    public void getUserInfo(final String payloadStr) {
        final SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("userInfoStr", payloadStr);
        edit.apply();
        //javascript 回传用户信息后，延迟 200ms 再发送事件；
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //关闭 Pay 弹层；
                EventBus.getDefault().post(new EventParam(10001, null));
                //发送登录事件；
                EventBus.getDefault().post(new EventParam(10006, payloadStr));
            }
        }, 200);
    }

    // 退出登录
    @JavascriptInterface
    public void logOut() {
        final SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("userInfoStr");
        edit.apply();
        //延迟 200ms 去执行后面的代码逻辑；
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //关闭 Pay 弹层；
                EventBus.getDefault().post(new EventParam(10001, null));
                //发送退出登录事件；
                EventBus.getDefault().post(new EventParam(10007, null));
                boolean isLogoutWithLoginPageFloatView = sp.getBoolean("isLogoutWithLoginPageFloatView", true);
                //在登录时启动了登录悬浮窗且退出登录，要展示登录界面
                if (isLogoutWithLoginPageFloatView){
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class));
                }
            }
        }, 200);
    }

    /**
     * 向 javascript 提供用户信息；
     */
    @JavascriptInterface
    public String provideUserInfo() {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userInfoStr = sp.getString("userInfoStr", null);
        if (userInfoStr == null || userInfoStr.equals("")) {
            userInfoStr = "";
        }
        return userInfoStr;
    }
}
