/*
 * Runs the SDK login flow as a full-screen translucent dialog that hosts the login, register and
 * password pages, each built on its first show and reused. After a page reports a login,
 * handleLoginResponse starts a chain of requests whose replies all arrive in onModelSuccesses,
 * keyed by response name. The chain goes from system info to account info, then to an optional
 * real-name check and an optional dynamic-password overlay, and ends in completeLogin, which fires
 * follow-up requests and reports success. State is shared through fields, Constants and
 * SharedPreferences files, and package listeners read the overlay views and remove them.
 */
package com.dorvolin.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.request.GameInfoRequestData;
import com.dorvolin.sdk.app.network.entity.request.HotNewGameNoticeRequestData;
import com.dorvolin.sdk.app.network.entity.request.KefuUrlRequest;
import com.dorvolin.sdk.app.network.entity.request.UserInfoRequestData;
import com.dorvolin.sdk.app.network.entity.response.AppInfoResponse;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.NumberResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.StatusResponse;
import com.dorvolin.sdk.app.network.entity.response.UrlResponse;
import com.dorvolin.sdk.app.network.entity.response.UserInfoResponseData;
import com.dorvolin.sdk.app.network.model.AccountModel;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetGameInfoModel;
import com.dorvolin.sdk.app.network.model.GetHotNewGameNoticeListModel;
import com.dorvolin.sdk.app.network.model.GetServicerUrlModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.CertificateCallback;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.login.ui.AccountLoginLayout;
import com.dorvolin.sdk.login.ui.AccountRegisterLayout;
import com.dorvolin.sdk.login.ui.CertificateLayout;
import com.dorvolin.sdk.login.ui.ChooseLoginLayout;
import com.dorvolin.sdk.login.ui.FindPwdLayout;
import com.dorvolin.sdk.login.ui.PhoneRegisterLayout;
import com.dorvolin.sdk.login.ui.PhoneLoginLayout;
import com.dorvolin.sdk.login.ui.LoginPage;
import com.dorvolin.sdk.login.ui.LoginWithPasswordPage;
import com.dorvolin.sdk.login.ui.ResetPwdLayout;
import com.dorvolin.sdk.login.ui.ResetPwdSuccessLayout;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;

public class LoginDialog extends Dialog implements BasePresent, CertificateCallback {

    /**
     * Package-visible so that the click and touch listeners in this package can reach the host
     * activity for toasts and requests.
     */
    Activity activity;

    /**
     * Obtained in the constructor; the token overlay and TokenEditTouchListener both read and
     * clear the primary clip through it.
     */
    ClipboardManager clipboardManager;

    private BaseModel gameInfoModel, accountModel;
    private BaseModel verifyModel, systemInfoModel, servicerUrlModel;
    private BaseModel noticeModel;

    int margin = 40;

    private LoginCallback loginCallback;

    TextView cancelView;
    TextView confirmView;
    EditText tokenEdit;

    private ChooseLoginLayout chooseLoginLayout;
    LoginPage loginPage;
    private PhoneRegisterLayout phoneRegisterLayout;
    private FindPwdLayout findPwdLayout;
    private PhoneLoginLayout phoneLoginLayout;
    private ResetPwdSuccessLayout resetPwdSuccessLayout;
    private ResetPwdLayout resetPwdLayout;

    private AccountRegisterLayout accountDialog;
    private LoginWithPasswordPage passwordLoginPage;
    private AccountLoginLayout phoneDialog;
    private CertificateLayout authDialog;

    private LoginResponseData loginData;
    private String token, userId;

    private Bitmap bitmap, scaledBitmap;

    private ImageView imageView;

    /**
     * Set by ConfirmClickListener on each confirm press; each new model replaces the previous one.
     */
    BaseModel tokenVerifyModel;

    /**
     * Both are set by showTokenFloatView; CancelClickListener and the verify-success branch remove
     * floatView through windowManager, so they hold values only after the overlay has been shown.
     */
    View floatView;
    WindowManager windowManager;

    /**
     * Static, so one callback serves every LoginDialog; CancelClickListener calls it without a
     * null check, so setLogoutCallback must run before the overlay's cancel button is pressed.
     */
    static LogoutCallback logoutCallback;
    ClipData clipData;

    /**
     * Set when the overlay is shown and used by TokenEditTouchListener to toggle the soft
     * keyboard.
     */
    InputMethodManager inputMethodManager;


    private LinearLayout container;
    private WebView webView;

    public void cancelTask(int taskId) {
    }

    public boolean isViewAttached() {
        return false;
    }

    /**
     * Window parameters for the overlay: translucent pixels, gravity and origin at the top-left
     * corner (0,0), and width and height taken from the screen's pixel size.
     */
    private WindowManager.LayoutParams createLayoutParams(Activity activity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin = (int) (this.margin * activity.getResources().getDisplayMetrics().density);

        // 浮动窗口铺满整个屏幕
        params.width = this.activity.getResources().getDisplayMetrics().widthPixels;
        params.height = this.activity.getResources().getDisplayMetrics().heightPixels;
        params.x = 0;
        params.y = 0;
        return params;
    }

    public static void setLogoutCallback(LogoutCallback logoutCallback) {
        LoginDialog.logoutCallback = logoutCallback;
    }

    // 自定义方法来判断字符串中的所有字符是否都是数字
    public static boolean isAllDigits(String str) {
        // Scans from the last character down and stops at the first non-digit, so "12a456" fails
        // at index 2 and "123456" passes. An empty string passes, which is why callers also check
        // the length; Character.isDigit also accepts non-ASCII digits.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public LoginDialog(Activity activity, LoginCallback callback) {
        super(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.activity = activity;
        this.loginCallback = callback;
        // init runs last, after activity and callback are set, because the first page is built
        // from this dialog and the activity.
        this.init();
    }

    /**
     * Devices that count as new start on the choose-login page. Known devices go straight to the
     * login page.
     */
    private void init() {
        // Outside touches do not close the dialog, and onBackPressed is empty, so neither the back
        // key nor a touch outside can close it.
        setCanceledOnTouchOutside(false);
        if (DeviceUtil.isNewDevice(activity.getApplicationContext())) {
            showChooseLogin();
        } else {
            showLoginPage();
        }
    }

    /**
     * Like the other show methods, this builds its page on the first call, reuses the same page
     * object on later calls and calls setUp every time.
     */
    public void showChooseLogin() {
        // 新设备
        if (chooseLoginLayout == null) {
            chooseLoginLayout = new ChooseLoginLayout(this, activity);
        }
        chooseLoginLayout.setUp();
    }

    /**
     * Puts the caret after the last character; an EditText's text is Editable, which is Spannable,
     * so the check passes for tokenEdit.
     */
    public void moveCursorToEnd(EditText editText) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Does nothing when no login callback was given.
     */
    public void reportLoginError(com.dorvolin.sdk.entity.Error error) {
        if (loginCallback != null) {
            loginCallback.onError(error);
        }
    }

    /**
     * Entry point once a page has a login reply. It keeps loginData for proceedAfterVerify and
     * completeLogin and the token for the game info request, then starts the system info request,
     * the first link of the chain in onModelSuccesses.
     */
    public void handleLoginResponse(LoginResponseData responseData) {
        loginData = responseData;
        token = loginData.getToken();
        userId = loginData.getUserId();
        String user_name = loginData.getUserName();

        // The token is stored as the session username. Later requests read
        // Constants.loginToken, so this must run before they are built.
        Constants.setLoginToken(token);

        // Each user name keeps its own last token in the setToken file, so logging in again under
        // the same name overwrites it; commit writes synchronously before the next request starts.
        SharedPreferences t_preferences = activity.getSharedPreferences("setToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor t_editor = t_preferences.edit();
        t_editor.putString(user_name, token);
        t_editor.commit();

        AppInfoRequest appInfoRequest = new AppInfoRequest(activity);
        systemInfoModel = new GetSystemInfoModel(this, appInfoRequest);
        systemInfoModel.executeTask();
    }

    /**
     * Same as showLoginPage, but prefills the username before the page is laid out.
     */
    public void showLoginPageWithHint(String username) {
        if (loginPage == null) {
            loginPage = new LoginPage(this, activity);
        }
        loginPage.setPresetUsername(username);
        loginPage.setUp();
    }


    public void showResetPwd(String account, String phone, String code) {
        if (resetPwdLayout == null) {
            resetPwdLayout = new ResetPwdLayout(this, activity);
        }
        // The parameters are handed over before setUp on every call, so a reused layout gets the
        // current account, phone and code.
        resetPwdLayout.setResetParams(account, phone, code);
        resetPwdLayout.setUp();
    }

    public void attachView(View view) {

    }

    public void showPhoneRegister() {
        if (phoneRegisterLayout == null) {
            phoneRegisterLayout = new PhoneRegisterLayout(this, activity);
        }
        phoneRegisterLayout.setUp();
    }

    public void showResetPwdSuccess(String account) {
        if (resetPwdSuccessLayout == null) {
            resetPwdSuccessLayout = new ResetPwdSuccessLayout(this, activity);
        }
        // The account is set before setUp, so a reused layout shows the latest one.
        resetPwdSuccessLayout.setAccount(account);
        resetPwdSuccessLayout.setUp();
    }

    public void showPhoneLogin() {
        if (phoneLoginLayout == null) {
            phoneLoginLayout = new PhoneLoginLayout(this, activity);
        }
        phoneLoginLayout.setUp();
    }

    public void showLoginPage() {
        if (loginPage == null) {
            loginPage = new LoginPage(this, activity);
        }
        loginPage.setUp();
    }

    public void detachView() {

    }

    public void showFindPwd() {
        if (findPwdLayout == null) {
            // The flag is set only when the layout is first created; later visits reuse the layout
            // without setting it again.
            Constants.setLoginFlag("1");
            findPwdLayout = new FindPwdLayout(this, activity);
        }
        findPwdLayout.setUp();
    }

    public void showAccountDialog() {
        if (accountDialog == null) {
            accountDialog = new AccountRegisterLayout(this, activity);
        }
        accountDialog.setUp();
    }

    public void showPasswordLogin() {
        if (passwordLoginPage == null) {
            passwordLoginPage = new LoginWithPasswordPage(this, activity);
        }
        passwordLoginPage.setUp();
    }

    /**
     * Same as showPasswordLogin, but prefills the username before the page is laid out.
     */
    public void showPasswordLoginWithHint(String username) {
        if (passwordLoginPage == null) {
            passwordLoginPage = new LoginWithPasswordPage(this, activity);
        }
        passwordLoginPage.setPrefillName(username);
        passwordLoginPage.setUp();
    }

    public void showPhoneDialog() {
        if (phoneDialog == null) {
            phoneDialog = new AccountLoginLayout(this, activity);
        }
        phoneDialog.setUp();
    }

    public void showAuthDialog() {
        if (authDialog == null) {
            // This dialog is passed as the CertificateCallback, so a finished check arrives in
            // onSuccess and resumes the flow through proceedAfterVerify.
            authDialog = new CertificateLayout(this, activity, this);
        }
        authDialog.setUp();
    }

    /**
     * Final step of a login. It starts the notice, game info and service URL requests, whose
     * replies only store data or show the notice, then reports loginData to the login callback.
     */
    public void completeLogin() {
        HotNewGameNoticeRequestData hotNewGameNoticeRequest = new HotNewGameNoticeRequestData(activity);
        noticeModel = new GetHotNewGameNoticeListModel(this, hotNewGameNoticeRequest);
        noticeModel.executeTask();
        LogUtil.log("login successfully, so dismiss the dialog");
        try {
            if (loginCallback != null) {
                // SYSSWLSDK.initFloatView runs only when a login callback exists.
                SYSSWLSDK.getInstance().initFloatView(activity);
            }

            if (loginPage != null) {
                loginPage.hide();
            }

            GameInfoRequestData gameInfoRequest = new GameInfoRequestData(activity, token);
            gameInfoModel = new GetGameInfoModel(this, gameInfoRequest);
            gameInfoModel.executeTask();

            KefuUrlRequest kefuUrlRequest = new KefuUrlRequest(activity);
            servicerUrlModel = new GetServicerUrlModel(this, kefuUrlRequest);
            servicerUrlModel.executeTask();
        } catch (Exception e) {

        }

        // This call sits outside the try, so an exception from the follow-up requests above does
        // not stop the success report.
        loginCallback.onSuccess(loginData);
    }

    /**
     * Needs loginData from handleLoginResponse. The dialog is dismissed first, so it is gone
     * before the overlay or the after-login steps run. This also makes isShowing false, so later
     * failed replies are no longer reported as login errors.
     */
    public void proceedAfterVerify() {
        dismiss();
        // authType 为 1 时需要两步验证
        if (loginData.getAuthType().equals("1")) {
            showTokenFloatView();
        } else {
            // 其他情况为一般登录
            completeLogin();
        }
    }

    public void showTokenFloatView() {
        // 显示一个浮动窗口，用于输入动态口令
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The overlay is attached to the activity's window because this dialog was already
        // dismissed in proceedAfterVerify.
        windowManager = activity.getWindowManager();
        floatView = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "token_folat_layout"), null);

        tokenEdit = (EditText) floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "token_et"));
        tokenEdit.setOnTouchListener(new TokenEditTouchListener(this));

        // 剪贴板中是 6 位数字时自动填入
        String str = "";
        // Any failure here, such as no clip or a non-text item, leaves str empty, so the length
        // check below skips the paste.
        try {
            clipData = clipboardManager.getPrimaryClip();
            str = clipData.getItemAt(0).getText().toString();
        } catch (Exception e) {

        }
        // Example: a clip of "482913" fills the field, while "48291" or "4829a3" is ignored. After
        // a paste the clipboard is overwritten with empty text, so the same code is not pasted
        // again on the next touch.
        if (str.length() == 6 && isAllDigits(str)) {
            tokenEdit.setText(str);
            ClipData paste = ClipData.newPlainText("Label", "");
            clipboardManager.setPrimaryClip(paste);
            Toast.makeText(activity, "粘贴成功", Toast.LENGTH_LONG).show();
            moveCursorToEnd(tokenEdit);
        }

        // 创建一个WindowManager.LayoutParams对象来设置浮动窗口的参数
        WindowManager.LayoutParams params = createLayoutParams(activity);
        // 将自定义布局添加到WindowManager中，实现浮动窗口功能
        windowManager.addView(floatView, params);

        // The buttons are wired after addView: confirm starts a verify request and cancel abandons
        // the login.
        confirmView = (TextView) floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "confirm_tv"));
        confirmView.setOnClickListener(new ConfirmClickListener(this));
        cancelView = (TextView) floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "cancel_tv"));
        cancelView.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Hides the login page and ignores any exception, for example when the page was never
     * created.
     */
    public void hideLoginPage() {
        try {
            loginPage.hide();
        } catch (Exception e) {

        }
    }

    /**
     * Same exception handling as hideLoginPage, applied to clearing the login page's password
     * field.
     */
    public void clearPasswordInput() {
        try {
            loginPage.clearPassword();
        } catch (Exception e) {

        }
    }

    /**
     * The after-login notice was closed: the login page, if it was ever shown, is hidden.
     */
    public void onNoticeClosed() {
        hideLoginPage();
    }

    /**
     * Left empty, so the back key does not close the login dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onModelFail(Error error) {
        // A post-login call that got no answer ends the login with an error, as in
        // onModelSuccesses.
        if (isShowing()) {
            dismiss();
            reportLoginError(Constants.ERROR_RESPONSE_NULL);
        }
    }

    /**
     * Replies arrive through onModelSuccesses instead; this one does nothing.
     */
    @Override
    public void onModelSuccess(ResponseData data) {
    }

    @Override
    public void onModelSuccesses(ResponseData result, String s) {
        // Dispatches on the response name in s. The chain runs from system info to account info,
        // then to the real-name check or proceedAfterVerify; the game info, service URL and notice
        // replies come from completeLogin, and the dynamic-password reply comes from the overlay.
        try {
            if (s.equals("GetSystemInfoResponseData")) {
                GetSystemInfoResponseData urlResponse = (GetSystemInfoResponseData) result;
                // The reply's URLs and real-name flags go into SysInfo; the account branch below
                // reads reg_user_idcard_check and user_idcard_check back from here, so this branch
                // must finish first.
                SharedPreferences preferences = activity.getSharedPreferences("SysInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("bucket_url", urlResponse.getBucketUrl());
                editor.putString("appUrl", urlResponse.getAppUrl());
                editor.putString("ossUrl", urlResponse.getOssUrl());
                editor.putString("reg_user_idcard_check", urlResponse.getRegUserIdcardCheck());
                editor.putString("user_idcard_check", urlResponse.getUserIdcardCheck());
                editor.putString("pay_user_idcard_check", urlResponse.getPayUserIdcardCheck());
                editor.putString("reg_user_idcard_check_need", urlResponse.getRegUserIdcardCheckNeed());
                editor.putString("user_idcard_check_need", urlResponse.getUserIdcardCheckNeed());
                editor.putString("pay_user_idcard_check_need", urlResponse.getPayUserIdcardCheckNeed());

                Log.e("reg_user_idcard_check>>>1", urlResponse.getRegUserIdcardCheck());
                Log.e("user_idcard_check>>>1", urlResponse.getUserIdcardCheck());
                Log.e("pay_user_idcard_check>>>1", urlResponse.getPayUserIdcardCheck());
                Log.e("reg_user_idcard_check_need>>>1", urlResponse.getRegUserIdcardCheckNeed());
                Log.e("user_idcard_check_need>>>1", urlResponse.getUserIdcardCheckNeed());
                Log.e("pay_user_idcard_check_need>>>1", urlResponse.getPayUserIdcardCheckNeed());
                Log.e("ossUrl>", urlResponse.getOssUrl());

                editor.commit();

                // Constants.loginToken was set in handleLoginResponse, before this request was
                // built.
                UserInfoRequestData userInfoRequest = new UserInfoRequestData(activity, Constants.loginToken);
                accountModel = new AccountModel(this, userInfoRequest);
                accountModel.executeTask();
            } else if (s.equals("GetGameInfoResponseData")) {
                // Only the logo and forum id of the game info reply are kept.
                AppInfoResponse appInfoResponse = (AppInfoResponse) result;
                SharedPreferences preferences = activity.getSharedPreferences("GameInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("app_logo", appInfoResponse.getAppLogo());
                editor.putString("bbs_fid", appInfoResponse.getBbsFid());
                editor.commit();

            } else if (s.equals("GetServicerURLResponseData")) {
                UrlResponse urlResponse = (UrlResponse) result;
                // The service URL is stored through setServiceUrl.
                Constants.setServiceUrl(urlResponse.getUrl());
            } else if (s.equals("AccountResponseData")) {
                UserInfoResponseData userInfoResponse = (UserInfoResponseData) result;
                // The user profile is cached in AccountInfo before the real-name decision is made.
                SharedPreferences preferences = activity.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("username", userInfoResponse.getUsername());
                editor.putString("headimg", userInfoResponse.getHeadimg());
                editor.putString("qq", userInfoResponse.getQq());
                editor.putString("weixin", userInfoResponse.getWeixin());
                editor.putString("email", userInfoResponse.getEmail());
                editor.putString("name", userInfoResponse.getName());
                editor.putString("idcard", userInfoResponse.getIdcard());
                editor.putString("phone", userInfoResponse.getPhone());
                editor.putString("level", userInfoResponse.getLevel());
                editor.commit();
                String idcard = userInfoResponse.getIdcard();

                SharedPreferences sysInfoPreferences = activity.getSharedPreferences("SysInfo", Context.MODE_PRIVATE);
                // A missing flag reads as empty, which counts the same as a flag that does not
                // require the check.
                String reg_user_idcard_check = sysInfoPreferences.getString("reg_user_idcard_check", "");
                String user_idcard_check = sysInfoPreferences.getString("user_idcard_check", "");

                // Only an empty idcard can trigger the check, and smsFlag picks which flag
                // applies. Example: idcard "", smsFlag "1" and reg_user_idcard_check "1" show the
                // certificate page, while smsFlag "0" with user_idcard_check "0" goes straight to
                // proceedAfterVerify.
                if (idcard.equals("")) {
                    if (Constants.smsFlag.equals("1")) {
                        // 手机
                        if (reg_user_idcard_check.equals("1")) {
                            // 要实名
                            showAuthDialog();
                        } else {
                            // 不实名
                            proceedAfterVerify();
                        }
                    } else {
                        // 账号
                        if (user_idcard_check.equals("1")) {
                            // 要实名
                            showAuthDialog();
                        } else {
                            // 不实名
                            proceedAfterVerify();
                        }
                    }

                } else {
                    // 已实名
                    proceedAfterVerify();
                }
            } else if (s.equals("VerifyDynamicPasswordResponseData")) {
                StatusResponse statusResponse = ((StatusResponse) result);
                // On status "1" the login completes and the overlay is removed; otherwise the
                // overlay stays open with the server message shown, so another code can be
                // entered.
                if (statusResponse.getStatus().equals("1")) {
                    completeLogin();
                    windowManager.removeView(floatView);
                } else {
                    Toast.makeText(activity, statusResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
                Log.e("VerifyDynamicPasswordResponseData00", "VerifyDynamicPasswordResponseData");
            } else if (s.equals("GetHotNewGameNoticeListResponseData")) {
                NumberResponse numberResponse = ((NumberResponse) result);
                // The count arrives as text; a non-numeric value throws into the catch below,
                // where, with the dialog already dismissed, it is only logged.
                if (numberResponse.getStatus().equals("1")) {
                    SYSSWLSDK.getInstance().showAfterLoginMessage(Constants.loginToken, Integer.parseInt(numberResponse.getNumber()));
                }
            }
        } catch (Exception e) {
            LogUtil.log("NetworkToCrashFrom:LoginLayout");
            // Until proceedAfterVerify dismisses the dialog the login has not been reported, so
            // a reply that breaks the chain ends the login with an error.
            if (isShowing()) {
                dismiss();
                reportLoginError(Constants.ERROR_RESPONSE_NULL);
            }
        }
    }

    @Override
    public void onSuccess() {
        // Called when the certificate page reports success; the flow then continues the same way
        // as when no check is needed.
        proceedAfterVerify();
    }

}
