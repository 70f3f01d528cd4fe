package com.pritario.webviewsdklib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pritario.webviewsdklib.WebViewSDK;
import com.pritario.webviewsdklib.common.EventParam;
import com.pritario.webviewsdklib.customWebView.BaseJsObject;
import com.pritario.webviewsdklib.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 登录页和支付页（type 为 2）；页面的 javascript 通过 android 对象调用 BaseJsObject；
 */
public class WebViewActivity extends Activity {

    private LoadingDialog mLoadingDialog;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BaseJsObject(this, webView), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingDialog.dismiss();
            }
        });
        setContentView(webView);
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setTips("加载中...");
        mLoadingDialog.show();
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        Uri.Builder url;
        if (intent.getIntExtra("type", 0) == 2) {
            url = Uri.parse(WebViewSDK.URL + "/h5/pay").buildUpon();
            for (String key : new String[]{"uid", "fee", "goods", "sid", "attach"}) {
                url.appendQueryParameter(key, intent.getStringExtra(key));
            }
        } else {
            SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
            url = Uri.parse(WebViewSDK.URL + "/h5/login").buildUpon()
                    .appendQueryParameter("gameid", sp.getString("gameid", ""))
                    .appendQueryParameter("pkg", sp.getString("pkg", ""));
        }
        webView.loadUrl(url.toString());
    }

    //页面关闭 Pay 弹层；页面发短信、截屏、取手机号、支付宝支付、打开 App
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventParam event) {
        if (event.getType() == 10001) {
            finish();
        } else if (event.getType() == 10002) {
            //phoneInfo：{"phone":号码,"content":短信内容}
            JSONObject phoneInfo = JSON.parseObject((String) ((Object[]) event.getArgs())[1]);
            SmsManager.getDefault().sendTextMessage(phoneInfo.getString("phone"), null, phoneInfo.getString("content"), null, null);
        } else if (event.getType() == 10003) {
            //屏幕截图存为 图片目录/包名/uuid.png
            Object[] args = (Object[]) event.getArgs();
            View screen = getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), (String) args[1]);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, args[0] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (event.getType() == 10004) {
            //手机号回调 js 的 telCallBack
            String tel = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
            webView.loadUrl("javascript:telCallBack('" + event.getArgs() + "','" + tel + "')");
        } else if (event.getType() == 10005) {
            final Object[] args = (Object[]) event.getArgs();
            if ((Integer) args[0] == 1) {
                //params 为要打开的 App 包名
                startActivity(getPackageManager().getLaunchIntentForPackage((String) args[1]));
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> result = new PayTask(WebViewActivity.this).payV2((String) args[1], true);
                        //9000 支付成功由页面查单后调 paymentSuccess；其余告诉游戏支付失败
                        if (!"9000".equals(result.get("resultStatus"))) {
                            EventBus.getDefault().post(new EventParam(10008, null));
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
