package com.pritario.webviewsdklib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritario.webviewsdklib.WebViewSDK;
import com.pritario.webviewsdklib.common.EventParam;
import com.pritario.webviewsdklib.customWebView.BaseJsObject;
import com.pritario.webviewsdklib.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页和支付页（type 为 2）；页面的 javascript 通过 android 对象调用 BaseJsObject；
 */
public class WebViewActivity extends Activity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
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

    //页面关闭 Pay 弹层
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventParam event) {
        if (event.getType() == 10001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
