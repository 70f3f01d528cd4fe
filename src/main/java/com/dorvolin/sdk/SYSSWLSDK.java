package com.dorvolin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.sdk.animation.AccountMenuView;
import com.dorvolin.sdk.animation.FloatWindow;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.callback.WritePermissionCallback;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.util.ResourceUtil;

/**
 * The SDK's entry: a game calls login to show the login dialog; after login it shows the notice
 * page over the game.
 */
public class SYSSWLSDK implements BasePresent {

    /** The login notice page; the session token goes to it as a cookie. */
    private static final String NOTICE_URL = "https://user.gamesdk.example/?ct=notice&ac=loginNoticePage";

    private static SYSSWLSDK instance;
    public static LoginDialog mLoginDialog;
    private static WritePermissionCallback writePermissionCallback;

    Context context;
    Activity activity;
    WindowManager floatWindowManager;
    View view;
    WebView webView;
    ProgressBar pg1;
    TextView iknow_iv;
    int page;
    int num;

    // 订单信息
    String user_id, game_role_id, game_role_name, cp_trade_cn, money, money_type, goods_id, goods_name, goods_desc, server;
    PayCallback callback;

    // 实名认证
    String certificateNumber;
    EditText CertificateNumber;
    EditText phoneNumber;
    BaseModel mVerifyIdCardModel;

    public static SYSSWLSDK getInstance() {
        if (instance == null) {
            instance = new SYSSWLSDK();
        }
        return instance;
    }

    /**
     * 登录：显示登录框，结果交给 loginCallback；logoutCallback 收到注销
     */
    public void login(Activity activity, LoginCallback loginCallback, LogoutCallback logoutCallback) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        LoginDialog.setLogoutCallback(logoutCallback);
        AccountMenuView.setLogoutCallback(logoutCallback);
        mLoginDialog = new LoginDialog(activity, loginCallback);
        mLoginDialog.show();
    }

    /**
     * Keeps the callback that the game's permission result reaches through onRequestPermissionsResult.
     */
    public static void onWritePermissionCallbackListen(WritePermissionCallback callback) {
        writePermissionCallback = callback;
    }

    /**
     * The game's Activity forwards its permission result here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (writePermissionCallback == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            writePermissionCallback.onAgree();
        } else {
            writePermissionCallback.onCancle();
        }
    }

    /**
     * Called after login: shows the floating icon over the game.
     */
    public void initFloatView(Activity activity) {
        this.activity = activity;
        new FloatWindow(activity).showFloatView(null);
    }

    /**
     * 登录公告：count 页，多页时逐页翻看
     */
    public void showAfterLoginMessage(String token, int count) {
        num = count;
        page = 0;
        floatWindowManager = activity.getWindowManager();
        view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_login_notice"), null);
        webView = (WebView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "notice_wv"));
        pg1 = (ProgressBar) view.findViewById(ResourceUtil.getIdIdentifier(activity, "notice_pb"));
        iknow_iv = (TextView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "iknow_iv"));
        View close = view.findViewById(ResourceUtil.getIdIdentifier(activity, "close_iv"));
        webView.getSettings().setJavaScriptEnabled(true);
        if (count > 1) {
            webView.setWebChromeClient(new PageProgressChromeClient(this));
            iknow_iv.setOnClickListener(new NextPageClickListener(this));
            close.setOnClickListener(new CloseFloatClickListener(this));
        } else {
            webView.setWebChromeClient(new LoadProgressChromeClient(this));
            iknow_iv.setText("知道了");
            iknow_iv.setOnClickListener(new NoticeDismissListener(this));
            close.setOnClickListener(new CloseWindowClickListener(this));
        }
        CookieManager.getInstance().setCookie(NOTICE_URL, "token=" + token, new PageFinishedCallback(this));
        webView.loadUrl(NOTICE_URL);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        floatWindowManager.addView(view, params);
    }

    @Override
    public void attachView(View v) {
    }

    @Override
    public void onModelSuccess(ResponseData data) {
    }

    @Override
    public void onModelSuccesses(ResponseData data, String str) {
    }

    @Override
    public void onModelFail(Error error) {
    }

    @Override
    public void cancelTask(int id) {
    }

    @Override
    public void detachView() {
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }
}
