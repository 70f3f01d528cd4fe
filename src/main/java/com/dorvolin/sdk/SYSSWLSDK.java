package com.dorvolin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.animation.AccountMenuView;
import com.dorvolin.sdk.animation.FloatWindow;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.SimpleResponse;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.callback.WritePermissionCallback;
import com.dorvolin.sdk.pay.SYSSWLPayActivity;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.util.ResourceUtil;

/**
 * The SDK's entry: a game calls login to show the login dialog; after login it shows the notice
 * page over the game, and pay opens the pay screen, after the real-name check where the server asks
 * for it.
 */
public class SYSSWLSDK implements BasePresent {

    /** The login notice page; the session token goes to it as a cookie. */
    private static final String NOTICE_URL = "https://user.gamesdk.example/?ct=notice&ac=loginNoticePage";

    /**
     * Created on the first getInstance call and kept for the process; every caller shares its
     * fields.
     */
    private static SYSSWLSDK instance;
    /**
     * The dialog of the last login call; each login replaces it.
     */
    public static LoginDialog mLoginDialog;
    /**
     * Cleared after one delivery in onRequestPermissionsResult.
     */
    private static WritePermissionCallback writePermissionCallback;

    Context context;
    Activity activity;
    WindowManager floatWindowManager;
    View view;
    WebView webView;
    ProgressBar progressBar;
    TextView iknow_iv;
    /**
     * page counts the notice pages shown from 0; pageCount is the count given to
     * showAfterLoginMessage.
     */
    int page;
    int pageCount;

    // 订单信息
    String user_id, game_role_id, game_role_name, cp_trade_cn, money, money_type, goods_id, goods_name, goods_desc, server;
    /**
     * The order stays on the instance because the listeners built with this instance run after pay
     * has returned.
     */
    PayCallback callback;

    // 实名认证
    String certificateNumber;
    EditText certificateNumberEdit;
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
        // The application context outlives the activity; the activity itself is kept for its
        // windows.
        this.context = activity.getApplicationContext();
        // The login dialog and the account menu report logout to the same callback.
        LoginDialog.setLogoutCallback(logoutCallback);
        AccountMenuView.setLogoutCallback(logoutCallback);
        mLoginDialog = new LoginDialog(activity, loginCallback);
        mLoginDialog.show();
    }

    /**
     * 支付：保存订单；服务器要求支付实名且账号未实名时，先在游戏上显示实名认证，否则直接打开支付页
     */
    public void pay(Activity activity, String user_id, String game_role_id, String game_role_name, String cp_trade_cn, String money,
            String money_type, String goods_id, String goods_name, String goods_desc, String server, PayCallback callback) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.user_id = user_id;
        this.game_role_id = game_role_id;
        this.game_role_name = game_role_name;
        this.cp_trade_cn = cp_trade_cn;
        this.money = money;
        this.money_type = money_type;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_desc = goods_desc;
        this.server = server;
        this.callback = callback;
        SharedPreferences sysInfo = activity.getSharedPreferences("SysInfo", Context.MODE_PRIVATE);
        // A stored id card number marks the account as already verified.
        String idcard = activity.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE).getString("idcard", "");
        // Straight to pay when verified or when the server flag is not "1"; otherwise the
        // real-name view comes first.
        if (!idcard.equals("") || !sysInfo.getString("pay_user_idcard_check", "").equals("1")) {
            SYSSWLPayActivity.launchForPay(context, user_id, game_role_id, game_role_name, cp_trade_cn, money, money_type, goods_id, goods_name, goods_desc, server, callback);
            return;
        }
        floatWindowManager = activity.getWindowManager();
        // Layout and view ids are found by name through ResourceUtil.
        view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_certificate_first_layout"), null);
        phoneNumber = view.findViewById(ResourceUtil.getIdIdentifier(activity, "phoneNumber"));
        certificateNumberEdit = view.findViewById(ResourceUtil.getIdIdentifier(activity, "CertificateNumber"));
        View forcedSubmit = view.findViewById(ResourceUtil.getIdIdentifier(activity, "confirm_tv"));
        View optional = view.findViewById(ResourceUtil.getIdIdentifier(activity, "cancel_ll"));
        // "1" forces the check: only its submit shows; otherwise skip goes on to pay
        boolean forced = sysInfo.getString("pay_user_idcard_check_need", "").equals("1");
        forcedSubmit.setVisibility(forced ? View.VISIBLE : View.GONE);
        optional.setVisibility(forced ? View.GONE : View.VISIBLE);
        // The verification reply is handled in onModelSuccesses under the tag
        // VerifyIdCardResponseData.
        forcedSubmit.setOnClickListener(new VerifyIdCardSubmitListener(this));
        view.findViewById(ResourceUtil.getIdIdentifier(activity, "confirm_tv_second")).setOnClickListener(new VerifyIdCardClickListener(this));
        // Skip goes on to pay with the saved order.
        view.findViewById(ResourceUtil.getIdIdentifier(activity, "cancel_tv")).setOnClickListener(new PayClickListener(this));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Translucent, so the game shows through the view's transparent parts.
        params.format = PixelFormat.TRANSLUCENT;
        // Added to the activity's window manager, so the view stays over the game until it is
        // removed.
        floatWindowManager.addView(view, params);
    }

    /**
     * Keeps the callback that the game's permission result reaches through onRequestPermissionsResult.
     */
    public static void onWritePermissionCallbackListen(WritePermissionCallback callback) {
        writePermissionCallback = callback;
    }

    /**
     * The game's Activity forwards its permission result here; only the SDK's own storage request
     * (code 1) reaches the callback, once.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Read into a local so the field can be cleared before the callback runs.
        WritePermissionCallback callback = writePermissionCallback;
        // Other request codes are left to the game; with no callback waiting, nothing happens.
        if (requestCode != 1 || callback == null) {
            return;
        }
        // Cleared first, so a repeated result reaches the callback at most once.
        writePermissionCallback = null;
        // An empty result array counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onAgree();
        } else {
            callback.onCancle();
        }
    }

    /**
     * Called after login: shows the floating icon over the game, in place of one already shown.
     */
    public void initFloatView(Activity activity) {
        this.activity = activity;
        // The old icon is removed first, so one floating icon at most is shown.
        FloatWindow.dismissFloatView();
        new FloatWindow(activity).showFloatView(null);
    }

    /**
     * 登录公告：count 页，多页时逐页翻看
     */
    public void showAfterLoginMessage(String token, int count) {
        pageCount = count;
        page = 0;
        // Needs the activity set by an earlier login, pay or initFloatView call.
        floatWindowManager = activity.getWindowManager();
        view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_login_notice"), null);
        webView = view.findViewById(ResourceUtil.getIdIdentifier(activity, "notice_wv"));
        progressBar = view.findViewById(ResourceUtil.getIdIdentifier(activity, "notice_pb"));
        iknow_iv = view.findViewById(ResourceUtil.getIdIdentifier(activity, "iknow_iv"));
        View close = view.findViewById(ResourceUtil.getIdIdentifier(activity, "close_iv"));
        webView.getSettings().setJavaScriptEnabled(true);
        // With several pages the button moves to the next one; with one page it reads 知道了 and
        // dismisses.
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
        // The token reaches the page as a cookie for NOTICE_URL, set before the load starts.
        CookieManager.getInstance().setCookie(NOTICE_URL, "token=" + token, new PageFinishedCallback(this));
        webView.loadUrl(NOTICE_URL);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        floatWindowManager.addView(view, params);
    }

    /**
     * The BasePresent hooks other than onModelSuccesses do nothing here.
     */
    @Override
    public void attachView(View v) {
    }

    @Override
    public void onModelSuccess(ResponseData data) {
    }

    @Override
    public void onModelSuccesses(ResponseData data, String tag) {
        // Other tags are ignored.
        if (tag.equals("VerifyIdCardResponseData")) {
            SimpleResponse response = (SimpleResponse) data;
            // 认证通过：记下身份证号，继续支付；否则显示服务器的提示
            if ("1".equals(response.getResult())) {
                // commit() writes at once, so the idcard check in pay sees the number on the next
                // order.
                activity.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE).edit().putString("idcard", certificateNumber).commit();
                // Continues the saved order the same way the skip button does.
                new PayClickListener(this).onClick(view);
            } else {
                Toast.makeText(activity, response.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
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
        // Always false: this class attaches no view.
        return false;
    }
}
