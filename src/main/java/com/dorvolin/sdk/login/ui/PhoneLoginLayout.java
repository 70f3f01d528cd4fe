/*
 * Runs the verification-code login for the number that the previous screen stored in
 * Constants.loginPhone. The code button asks PhoneLoginCodePresent to send a code. A successful
 * send starts a 60-tick countdown: PhoneLoginCountdownTask ticks on a Timer thread,
 * CountdownRunnable updates requireCodeBtn through mainHandler, and the package-private
 * countdownSeconds, requireCodeBtn and mainHandler are shared for this. The confirm button sends
 * the number and typed code through a LoginRetryTask, and handleResponse records the account in
 * AccountStore before passing a successful result to LoginDialog. Navigation detaches the
 * presenter, saves the phone field, then asks the controller for another screen.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.request.KefuUrlRequest;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.UrlResponse;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetServicerUrlModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.request.PhoneLoginRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.presenter.PresenterView;
import com.dorvolin.sdk.presenter.PhoneLoginCodePresent;
import com.dorvolin.sdk.task.LoginRetryTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;
import com.dorvolin.sdk.util.ValidateUtil;
import com.dorvolin.sdk.widget.EditTextFocusListener;
import com.dorvolin.sdk.widget.Min77EditText;

import java.util.Map;
import java.util.Timer;

/**
 * Verification-code screen for the phone number held in Constants.loginPhone; it serves as its
 * own model callback (BasePresent), presenter view (PresenterView) and field-focus listener.
 */
public class PhoneLoginLayout extends BaseLayout implements BasePresent, PresenterView, EditTextFocusListener {
    /**
     * Values for taskType: onResult starts the countdown only for STATE_SEND_CODE, and
     * cancelRequest passes the current value to the presenter.
     */
    public static final int STATE_SEND_CODE = 1;
    public static final int STATE_CHECK_CODE = 2;

    private BaseModel servicerModel;
    private BaseModel systemInfoModel;
    private RequestTask loginTask;
    private RelativeLayout tbLingLogin;

    private int taskType;
    private PhoneLoginCodePresent presenter;

    private String focusField;
    private String phoneNumber;
    private String verifyCode;
    private Map accountMap;
    /**
     * Seconds left on the code countdown. CountdownRunnable decrements it; a value above zero
     * means a countdown is running, and restoreState uses that to keep the button disabled.
     */
    int countdownSeconds;

    private int layoutId;
    private int backIvId;
    private int phoneEtId;
    private int codeEtId;
    private int requireCodeBtnId;
    private int confirmBtnId;
    private int gmIvId;

    private ImageView backIv;
    private Min77EditText phoneEt;
    private Min77EditText codeEt;
    /**
     * Package-private so CountdownRunnable can change it; initViews reassigns it, so ticks always
     * reach the button of the current view.
     */
    Button requireCodeBtn;
    private Button confirmBtn;
    private ImageView gmIv;
    private TextView phoneNumberText;

    private Activity hostActivity;
    /**
     * Bound to the main looper in the constructor, so ticks posted from the Timer thread run on
     * the UI thread.
     */
    Handler mainHandler;
    private LoginDialog controller;

    public PhoneLoginLayout(LoginDialog controller, Activity activity) {
        super(activity);
        hostActivity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        this.controller = controller;
    }

    /**
     * taskType is set before the request so that cancelRequest cancels this check and not an
     * earlier code send.
     */
    private void submitPhoneLogin(String phone, String code) {
        if (checkVerifyCode(code)) {
            taskType = STATE_CHECK_CODE;
            presenter.checkCode(phone, code);
        }
    }

    @Override
    public void showError(com.dorvolin.sdk.entity.Error error) {
        Toast.makeText(activity, error.getMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleResponse(BaseResponse response) {
        LoginResponseData loginResponse = (LoginResponseData)response;
        // The state is turned into a string before comparing, so it matches "1" whether getState
        // returns a number or a string.
        if (("" +loginResponse.getState()).equals("1")) {
            accountMap = AccountStore.getAccountMap(context);
            // Concatenating a missing entry gives "null", so an entry is written only when the
            // phone has none and an existing value is never overwritten; the last-account marker
            // is set in either case.
            if((""+(String) accountMap.get(Constants.loginPhone)).equals("null")){
                AccountStore.saveAccount(context, Constants.loginPhone,  " 1");
            }
            AccountStore.setLastAccount(context, Constants.loginPhone);
            // Detaching before handing the response to the controller keeps later results from
            // reaching this screen after it is replaced.
            presenter.detachListener(this);
            controller.handleLoginResponse(loginResponse);
        } else{
            Toast.makeText(activity, loginResponse.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkPhoneNumber(String phone) {
        // Throws a NullPointerException when phone is null; callers pass Constants.loginPhone
        // or field text.
        phone = phone.trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showResourceToast(context, "min77_phone_empty_error");
            return false;
        }

        // The empty check runs first, so each failure shows its own toast and only trimmed,
        // non-empty input reaches ValidateUtil.
        if (!ValidateUtil.isPhoneNumber(phone)) {
            ToastUtil.showResourceToast(context, "min77_phone_format_error");
            return false;
        }

        return true;
    }

    private boolean checkVerifyCode(String code) {
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtil.showResourceToast(context, "min77_phone_code_empty_error");
            return false;
        }

        return true;
    }

    /**
     * Shows the no-bound-account toast and returns false when the phone is null or empty.
     */
    private boolean checkBoundAccount(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showResourceToast(context, "min77_find_pwd_no_bind_account");
            return false;
        }

        return true;
    }

    /**
     * 视图初始化
     */
    @Override
    protected void initViews() {
        if (0 == layoutId) {
            layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_phone_login");
        }

        // The layout must be set first, because the findViewById calls below look into it.
        controller.setContentView(layoutId);
        if (0 == backIvId) {
            backIvId = ResourceUtil.getIdIdentifier(context, "find_pwd_back_iv");
        }

        if (0 == phoneEtId) {
            phoneEtId = ResourceUtil.getIdIdentifier(context, "find_pwd_phone_et");
        }

        if (0 == codeEtId) {
            codeEtId = ResourceUtil.getIdIdentifier(context, "find_pwd_code_et");
        }

        if (0 == requireCodeBtnId) {
            requireCodeBtnId = ResourceUtil.getIdIdentifier(context, "find_pwd_require_code_btn");
        }

        if (0 == confirmBtnId) {
            confirmBtnId = ResourceUtil.getIdIdentifier(context, "find_pwd_confirm_btn");
        }

        if (0 == gmIvId) {
            gmIvId = ResourceUtil.getIdIdentifier(context, "find_pwd_gm_iv");
        }

        backIv = (ImageView)controller.findViewById(backIvId);
        phoneNumberText = (TextView)controller.findViewById(ResourceUtil.getIdIdentifier(context, "phone_number"));
        // Shows the number chosen on the previous screen; this screen has no other way to set it.
        phoneNumberText.setText(Constants.loginPhone);
        phoneEt = (Min77EditText)controller.findViewById(phoneEtId);
        codeEt = (Min77EditText)controller.findViewById(codeEtId);
        requireCodeBtn = (Button)controller.findViewById(requireCodeBtnId);
        confirmBtn = (Button)controller.findViewById(confirmBtnId);
        gmIv = (ImageView)controller.findViewById(gmIvId);
        tbLingLogin = (RelativeLayout)controller.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"tb_ling_login"));

        phoneEt.setOnEtFocusChangeListener(this);
        codeEt.setOnEtFocusChangeListener(this);
        backIv.setOnClickListener(this);
        requireCodeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        gmIv.setOnClickListener(this);
        tbLingLogin.setOnClickListener(this);

        // Runs after all views are bound, so restoring can refill the fields and the countdown
        // state.
        restoreState();
    }

    @Override
    protected void saveState() {
        // Only the phone text is saved; focusField and countdownSeconds are fields already and
        // outlive the view.
        phoneNumber = phoneEt.getInputText();
    }

    @Override
    protected void restoreState() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEt.setInputText(phoneNumber);
        }

        if ("code".equals(focusField)) {
            codeEt.requestEtFocus();
        } else {
            phoneEt.requestEtFocus();
        }

        // When the view is rebuilt during a countdown, the new button starts out disabled and
        // shows the remaining seconds instead of waiting for the next tick to update it.
        if (countdownSeconds > 0) {
            requireCodeBtn.setEnabled(false);
            requireCodeBtn.setText(countdownSeconds + "s");
        }
    }

    @Override
    protected void cancelRequest() {
        // Cancels the task named by the last taskType set: STATE_SEND_CODE, STATE_CHECK_CODE, or 0
        // if neither ran.
        presenter.cancelTask(taskType);
    }

    @Override
    protected void initPresenter() {
        if (presenter == null) {
            presenter = new PhoneLoginCodePresent(context);
        }

        presenter.attachListener(this);
    }

    /**
     * <p>处理onClick事件</p>
     */
    @Override
    public void onClick(View view) {
        if (backIv == view) {
            StatisticsUtil.logEvent(hostActivity,"手机号登录页_后退");
            LogUtil.info("123:手机号登录页_后退");
            backToLogin();
        }
        else if (gmIv == view) {
            requestServicer();
        }
        else if (confirmBtn == view) {
            StatisticsUtil.logEvent(hostActivity,"手机号登录页_登录");
            LogUtil.info("123:手机号登录页_登录");
            // Logs in with the stored Constants.loginPhone rather than the phone field, together
            // with the typed code, and passes this layout to the task as its callback.
            PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest(activity, Constants.loginPhone, codeEt.getInputText());
            loginTask = new LoginRetryTask(this, phoneLoginRequest);
            loginTask.executeTask();
        }else if (requireCodeBtn == view) {
            requestVerifyCode();
            StatisticsUtil.logEvent(hostActivity,"手机号登录页_获取验证码");
            LogUtil.info("123:手机号登录页_获取验证码");
        }else if (tbLingLogin == view){
            AppInfoRequest appInfoRequest = new AppInfoRequest(activity);
            systemInfoModel = new GetSystemInfoModel(this,appInfoRequest);
            systemInfoModel.executeTask();
        }
    }

    /**
     * 通知Presenter获取短信验证码
     */
    private void requestVerifyCode() {
        LogUtil.debug("FindPwdLayout doRequireCode() called");
        // The code is sent to the stored number, checked before the presenter is asked.
        String phone = Constants.loginPhone;
        if (checkPhoneNumber(phone)) {
            taskType = STATE_SEND_CODE;
            presenter.requireCode(phone);
        }
    }

    /**
     * 提交输入内容给presenter处理
     */
    private void submitInput() {
        // Unlike the confirm button, this path takes the number from the phone field; the number
        // is checked before the code.
        String codeInput = codeEt.getInputText();
        String phoneInput = phoneEt.getInputText();
        if (checkPhoneNumber(phoneInput)) {
            submitPhoneLogin(phoneInput, codeInput);
        }
    }

    // 请求客服地址
    private void requestServicer(){
        // Asks for the customer-service URL; onModelSuccesses opens it under the tag
        // "GetServicerURLResponseData".
        KefuUrlRequest kefuUrlRequest = new KefuUrlRequest(context);
        servicerModel = new GetServicerUrlModel(this,kefuUrlRequest);
        servicerModel.executeTask();
    }

    // 返回上一界面
    private void backToLogin() {
        presenter.detachListener(this);
        saveState();
        controller.showPhoneDialog();
    }

    private void openLoginPage() {
        presenter.detachListener(this);
        saveState();
        controller.showLoginPage();
    }

    private void openAccountLogin() {
        presenter.detachListener(this);
        saveState();
        controller.showPasswordLogin();
    }

    private void startCountdown() {
        // Each call starts a new Timer with its first tick at once. Ticks show 60s down to 1s over
        // about 60 seconds, and the tick after the count reaches 0 cancels the timer and enables
        // the button again.
        Timer timer = new Timer();
        countdownSeconds = 60;
        timer.schedule(new PhoneLoginCountdownTask(this, timer), 0, 1000);
    }

    @Override
    public void onFailure(int requestType, com.dorvolin.sdk.entity.Error error) {
        // Same error handling as the account screen: -1010 gives a network toast, -1002 is only
        // logged, and any other code shows its message.
        if (-1010 == error.getCode()) {
            if (TextUtils.isEmpty(error.getMsg())) {
                ToastUtil.showToast(context, "网络无法连接，请检查网络");
            } else {
                ToastUtil.showToast(context, "网络异常，HTTP-Code:" + error.getMsg());
            }

        } else if (-1002 == error.getCode()) {
            LogUtil.info("user cancel the task");
        } else {
            ToastUtil.showToast(context, error.getMsg());
        }
    }

    @Override
    public void onResult(int requestType, BaseResponse result) {
        LogUtil.debug("require code successfully, so disable the button");
        Log.e("f???",result.toString());
        // Only a successful code send starts the countdown and clears verifyCode; results of other
        // request types are not acted on here.
        if (STATE_SEND_CODE == requestType) {
            verifyCode = "";
            startCountdown();
        }
    }

    // 文本输入框获取焦点的Listener
    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        // Only gaining focus is recorded, so restoreState puts focus back on the last field the
        // user entered.
        if (phoneEt == view) {
            if (hasFocus) {
                focusField = "phone";
            }
        } else if (codeEt == view) {
            if (hasFocus) {
                focusField = "code";
            }
        }
    }

    @Override
    public void attachListener(ResponseListener v) {

    }

    @Override
    public void detachListener(ResponseListener old) {

    }

    @Override
    public void attachView(View newView) {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void cancelTask(int taskType) {

    }

    @Override
    public void onModelSuccesses(ResponseData responseData, String tag) {
        // Routes by tag. A service URL is first stored through Constants and then read back to
        // build the VIEW intent. Exceptions from either branch are only written to the debug log.
        try {
            if (tag.equals("GetServicerURLResponseData")) {
                UrlResponse response = (UrlResponse) responseData;
                // The service URL is stored through setServiceUrl and then read back from
                // Constants.serviceUrl to build the intent.
                Constants.setServiceUrl(response.getUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constants.serviceUrl));
                activity.startActivity(intent);
            }else if (tag.equals("GetSystemInfoResponseData")){
                GetSystemInfoResponseData systemInfoResponse = (GetSystemInfoResponseData)responseData;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(systemInfoResponse.getServiceUrl()));
                activity.startActivity(intent);
            }
        }  catch ( Exception e) {
            LogUtil.debug("NetworkTocrash:"+"FindPwdLayout");
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {

    }

    @Override
    public void onModelFail(Error error) {

    }
}
