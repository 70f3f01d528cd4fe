/*
 * Shows the identity verification page inside the login dialog and runs its requests. initViews
 * sets the dialog's content, binds the views by resource name, and shows either the single confirm
 * button or the cancel_ll row, depending on Constants.smsFlag and the SysInfo preferences. Clicks
 * arrive in onClick or in the four small listener classes; replies come back through
 * onModelSuccesses (routed by tag), onResult and onFailure from the presenter, and handleResponse
 * for login. The countdown shares countdownSeconds and uiHandler with CountdownTask and
 * CountdownTickRunnable, and saveState and restoreState keep the phone text, focus and countdown
 * across page switches. initPresenter must run before any method that uses presenter.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.request.KefuUrlRequest;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.SimpleResponse;
import com.dorvolin.sdk.app.network.entity.response.UrlResponse;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetServicerUrlModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.CertificateCallback;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.request.PhoneLoginRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.presenter.PhoneLoginCodePresent;
import com.dorvolin.sdk.presenter.PresenterView;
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

import java.util.Timer;

public class CertificateLayout extends BaseLayout implements BasePresent, PresenterView,
        EditTextFocusListener {

    /**
     * Request types are kept in currentRequestType and passed to the presenter; onResult starts
     * the countdown only for TYPE_REQUEST_CODE.
     */
    public static final int TYPE_REQUEST_CODE = 1;
    public static final int TYPE_VERIFY_CODE = 2;
    private LoginDialog loginPresenterView;
    private TextView phoneNumberText;
    private Min77EditText phoneInput;
    private Min77EditText codeInput;
    private ImageView backIcon;
    private ImageView onlineServiceIcon;
    Button requireCodeButton;
    private Button loginButton;
    private PhoneLoginCodePresent presenter;
    /**
     * Type of the last presenter request, so cancelRequest cancels only that one; it stays 0 until
     * a request is made.
     */
    private int currentRequestType;
    CertificateCallback certificateCallback;
    /**
     * Written by saveState when leaving the page and put back into phoneInput by restoreState only
     * if it is non-empty.
     */
    private String savedPhone;
    private String savedCode;
    /**
     * Either "phone" or "code", or null until a field first gains focus; restoreState focuses the
     * code field only for "code".
     */
    private String focusedField;
    /**
     * A value of 0 means the resource ID has not been looked up yet, so each name is resolved once
     * per instance and reused when initViews runs again.
     */
    private int layoutId;
    private int backButtonId;
    private int phoneInputId;
    private int codeInputId;
    private int requireCodeButtonId;
    private int confirmButtonId;
    private int onlineServiceIconId;
    /**
     * Package-visible so the listener classes can log statistics against the host activity.
     */
    Activity hostActivity;
    private RelativeLayout lingLoginLayout;
    /**
     * Read by SubmitClickListener and NonForcedSubmitListener; after a passed ID check,
     * cardNumberInput's text is stored under "idcard".
     */
    EditText phoneNumberInput;
    EditText cardNumberInput;
    private RelativeLayout cancelLayout;
    private TextView cancelText;
    private TextView confirmSecondText;
    private TextView confirmButton;
    private LinearLayout cancelButtonsLayout;

    private BaseModel systemInfoModel;
    private RequestTask submitTask;
    private BaseModel servicerUrlModel;
    BaseModel verifyIdCardModel;
    /**
     * Seconds left before the request-code button is enabled again: set to 60 by startCountdown
     * and decremented once per tick on the main thread.
     */
    int countdownSeconds;
    /**
     * Bound to the main looper, so countdown ticks scheduled on the Timer thread change the button
     * on the UI thread.
     */
    Handler uiHandler;

    public CertificateLayout(LoginDialog loginPresenterView, Activity activity, CertificateCallback certificateCallback) {
        super(activity);
        this.hostActivity = activity;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.loginPresenterView = loginPresenterView;
        this.certificateCallback = certificateCallback;
    }

    @Override
    protected void initViews() {
        // IDs are resolved from resource names at run time; the layout is set on the dialog first,
        // because every findViewById below searches the dialog.
        if (0 == layoutId) layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_certificate_first_layout");
        loginPresenterView.setContentView(layoutId);
        if (0 == backButtonId) backButtonId = ResourceUtil.getIdIdentifier(context, "find_pwd_back_iv");
        if (0 == phoneInputId) phoneInputId = ResourceUtil.getIdIdentifier(context, "find_pwd_phone_et");
        if (0 == codeInputId) codeInputId = ResourceUtil.getIdIdentifier(context, "find_pwd_code_et");
        if (0 == requireCodeButtonId) requireCodeButtonId = ResourceUtil.getIdIdentifier(context, "find_pwd_require_code_btn");
        if (0 == confirmButtonId) confirmButtonId = ResourceUtil.getIdIdentifier(context, "find_pwd_confirm_btn");
        if (0 == onlineServiceIconId) onlineServiceIconId = ResourceUtil.getIdIdentifier(context, "find_pwd_gm_iv");
        backIcon = (ImageView) loginPresenterView.findViewById(backButtonId);
        phoneNumberText = (TextView) loginPresenterView.findViewById(ResourceUtil.getIdIdentifier
                (context, "phone_number"));
        // The page shows Constants.loginPhone, not text the user typed.
        phoneNumberText.setText(Constants.loginPhone);
        phoneInput = (Min77EditText) loginPresenterView.findViewById(phoneInputId);
        codeInput = (Min77EditText) loginPresenterView.findViewById(codeInputId);
        requireCodeButton = (Button) loginPresenterView.findViewById(requireCodeButtonId);
        loginButton = (Button) loginPresenterView.findViewById(confirmButtonId);
        onlineServiceIcon = (ImageView) loginPresenterView.findViewById(onlineServiceIconId);
        lingLoginLayout = (RelativeLayout)loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"tb_ling_login"));
        phoneNumberInput = (EditText) loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(context,"phoneNumber"));
        cardNumberInput = (EditText) loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(context,"CertificateNumber"));
        cancelLayout = (RelativeLayout)loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(context,"cancel_rl"));
        // Each listener keeps a reference to this layout and reaches its package-visible fields.
        cancelLayout.setOnClickListener(new CancelClickListener(this));
        cancelText = (TextView)loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(context,"cancel_tv"));
        cancelText.setOnClickListener(new SkipClickListener(this));
        confirmSecondText = (TextView)loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(context,"confirm_tv_second"));
        confirmSecondText.setOnClickListener(new NonForcedSubmitListener(this));
        confirmButton = (TextView)loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(context,"confirm_tv"));
        confirmButton.setOnClickListener(new SubmitClickListener(this));
        cancelButtonsLayout = (LinearLayout) loginPresenterView.findViewById(ResourceUtil.getIdIdentifier(context,"cancel_ll"));
        // Keys missing from the private "SysInfo" preferences read as "", which counts as not "1".
        SharedPreferences settings = activity.getSharedPreferences("SysInfo", activity.MODE_PRIVATE);
        // smsFlag "1" selects reg_user_idcard_check_need, any other value selects
        // user_idcard_check_need. A value of "1" shows confirm_tv and hides cancel_ll; for
        // example, smsFlag "0" with user_idcard_check_need "1" shows confirm_tv.
        if(Constants.smsFlag.equals("1")){
            if(settings.getString("reg_user_idcard_check_need", "").equals("1")){
                confirmButton.setVisibility(View.VISIBLE);
                cancelButtonsLayout.setVisibility(View.GONE);
            }else {
                confirmButton.setVisibility(View.GONE);
                cancelButtonsLayout.setVisibility(View.VISIBLE);
            }
        }else {
            if(settings.getString("user_idcard_check_need", "").equals("1")){
                confirmButton.setVisibility(View.VISIBLE);
                cancelButtonsLayout.setVisibility(View.GONE);
            }else {
                confirmButton.setVisibility(View.GONE);
                cancelButtonsLayout.setVisibility(View.VISIBLE);
            }
        }

        phoneInput.setOnEtFocusChangeListener(this);
        codeInput.setOnEtFocusChangeListener(this);

        backIcon.setOnClickListener(this);
        requireCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        onlineServiceIcon.setOnClickListener(this);
        lingLoginLayout.setOnClickListener(this);
        // Runs last, so the saved phone, focus and countdown are applied to the views bound just
        // above.
        restoreState();
    }

    @Override
    protected void initPresenter() {
        // The presenter is created once and reused, but the listener is attached on every call, so
        // it is attached again after the navigation methods detach it.
        if (null == presenter) presenter = new PhoneLoginCodePresent(context);
        presenter.attachListener(this);
    }

    @Override
    protected void saveState() {
        // Only the phone text is kept; the code field is not saved.
        savedPhone = phoneInput.getInputText();
    }

    @Override
    protected void restoreState() {
        if (!TextUtils.isEmpty(savedPhone)) {
            phoneInput.setInputText(savedPhone);
        }
        if ("code".equals(focusedField)) codeInput.requestEtFocus();
        else phoneInput.requestEtFocus();
        // While a countdown is running, for example with 42 seconds left, the rebound button shows
        // "42s" and is disabled at once instead of waiting for the next tick.
        if (countdownSeconds > 0) {
            requireCodeButton.setEnabled(false);
            requireCodeButton.setText(countdownSeconds + "s");
        }
    }

    @Override
    protected void cancelRequest() {
        presenter.cancelTask(currentRequestType);
    }

    @Override
    public void onClick(View v) {
        if (backIcon == v) {
            // With loginFlag "1" back returns to the login page, otherwise to the password login
            // page.
            if (Constants.loginFlag.equals("1")){
                closeToLogin();
            }else {
                backToLoginScreen();
            }
        } else if (onlineServiceIcon == v) {
            requestOnlineService();
            StatisticsUtil.logEvent(hostActivity, "忘记密码_在线客服");
        } else if (loginButton == v) {
            // The login uses Constants.loginPhone as the phone number, not the text in
            // phoneInput.
            PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest(activity, Constants.loginPhone, codeInput.getInputText());
            // The layout itself is the callback for the login task.
            submitTask = new LoginRetryTask(
                    this, phoneLoginRequest);
            submitTask.executeTask();
        } else if (requireCodeButton == v) {
            requestVerifyCode();
            StatisticsUtil.logEvent(hostActivity, "忘记密码_获取验证码");
        }else if(lingLoginLayout == v){
            // The system-info model gets this layout as listener; the URL in a
            // GetSystemInfoResponseData reply is opened in onModelSuccesses.
            AppInfoRequest appInfoRequest = new AppInfoRequest(activity);
            systemInfoModel = new GetSystemInfoModel(this, appInfoRequest);
            systemInfoModel.executeTask();
        }
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void attachListener(ResponseListener responseListener) {
    }

    @Override
    public void detachView() {

    }

    @Override
    public void detachListener(ResponseListener responseListener) {

    }

    /**
     * Returns false whatever has been attached, because attachView and detachView do nothing.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void showError(com.dorvolin.sdk.entity.Error message) {
        Toast.makeText(activity, message.getMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {

        // The cast expects a LoginResponseData; any other response type throws ClassCastException
        // here.
        final LoginResponseData data = (LoginResponseData) baseResponse;
        // Concatenating with "" turns the state into text, so a state of 1 or "1" both give "1"
        // and count as success.
        if (("" + data.getState()).equals("1")) {
            // Stores Constants.loginPhone with a single-space string as the second argument, and
            // records it as the last account.
            AccountStore.saveAccount(context, Constants
                    .loginPhone, " ");
            AccountStore.saveLastAccount(context, Constants.loginPhone);
            // Detaches from the presenter before passing the data to the dialog.
            presenter.detachListener(this);
            loginPresenterView.handleLoginResponse(data);

        } else {
            Toast.makeText(activity, data.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
    }

    // the second argument names the type of the response
    @Override
    public void onModelSuccesses(ResponseData responseData,String tag) {
        // Every branch is inside the try, so any exception, such as a bad cast, a null tag or no
        // activity to handle the VIEW intent, is only logged at debug level.
        try {
            if (tag.equals("GetServicerURLResponseData")) {
                UrlResponse urlResponse= (UrlResponse)responseData;
                // The service URL is kept in Constants.serviceUrl and then opened from there.
                Constants.setServiceUrl(urlResponse.getUrl());
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(Constants.serviceUrl));
                activity.startActivity(i);
            }else if(tag.equals("GetSystemInfoResponseData")){
                GetSystemInfoResponseData response = (GetSystemInfoResponseData)responseData;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(response.getUrl()));
                activity.startActivity(intent);

            }else if(tag.equals("VerifyIdCardResponseData")){
                SimpleResponse response = (SimpleResponse) responseData;
                // Only a result of "1" counts as verified; any other result shows the server
                // message and leaves the page open.
                if(response.getResult().equals("1")){
                    SharedPreferences accountSP = hostActivity.getSharedPreferences("AccountInfo", hostActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = accountSP.edit();
                    editor.putString("idcard", cardNumberInput.getText().toString());
                    // commit writes synchronously, so the card number is stored before
                    // certificateCallback.onSuccess runs.
                    editor.commit();
                    certificateCallback.onSuccess();

                }else{
                    Toast.makeText(activity,response.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            LogUtil.debug("NetworkTocrash:FindPwdLayout");
        }
    }



    /**
     * Does nothing, so a failure reported here leaves the page unchanged with no message.
     */
    @Override
    public void onModelFail(Error error) {
    }

    /**
     * Same steps as backToLoginScreen: detach, save the phone, show the password login page.
     */
    private void goBackToLogin() {
        presenter.detachListener(this);
        saveState();
        loginPresenterView.showPasswordLogin();
    }

    /**
     * Package-visible so CancelClickListener can call it; it leads to the login page.
     */
    final void cancelToLogin() {
        presenter.detachListener(this);
        saveState();
        loginPresenterView.showLoginPage();
    }

    private void submitPhoneAndCode(String phone, String code) {
        // Nothing is sent unless the code is non-empty after trimming; the type is set before the
        // call so cancelRequest targets this request.
        if (checkCodeNotEmpty(code)) {
            currentRequestType = TYPE_VERIFY_CODE;
            presenter.checkCode(phone, code);
        }
    }

    private boolean validatePhone(String phone) {
        boolean isValid = false;
        // Checks run in order and show at most one toast: a blank phone such as "  " gives the
        // empty-phone toast and false, a bad format gives the format toast, and only a valid
        // number returns true.
        String trimPhone = phone.trim();
        if (TextUtils.isEmpty(trimPhone)) {
            ToastUtil.showResourceToast(context, "min77_phone_empty_error");
        } else if (!ValidateUtil.isPhoneNumber(trimPhone)) {
            ToastUtil.showResourceToast(context, "min77_phone_format_error");
        } else {
            isValid = true;
        }
        return isValid;
    }


    private boolean checkCodeNotEmpty(String code) {
        boolean isNotEmpty = true;
        // A code made only of spaces counts as empty.
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtil.showResourceToast(context, "min77_phone_code_empty_error");
            isNotEmpty = false;
        }
        return isNotEmpty;
    }

    private boolean checkBoundAccount(String phone) {
        boolean hasBound = true;
        // Null or "" gives the no-bound-account toast and false; the phone is not trimmed, so " "
        // passes.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showResourceToast(context, "min77_find_pwd_no_bind_account");
            hasBound = false;
        }
        return hasBound;
    }


    private void requestVerifyCode() {
        LogUtil.debug("FindPwdLayout doRequireCode() called");
        String phone = Constants.loginPhone;
        // The code is requested for Constants.loginPhone, so that value has to pass the phone
        // number check.
        if (validatePhone(phone)) {
            // The type is set before the request so that cancelRequest targets it and onResult
            // starts the countdown for it.
            currentRequestType = TYPE_REQUEST_CODE;
            presenter.requireCode(phone);
        }
    }

    /**
     * Unlike the login and request-code paths, this reads the phone from phoneInput rather than
     * Constants.loginPhone.
     */
    private void submitFindPwd() {
        String verifyCode = codeInput.getInputText();
        String phone = phoneInput.getInputText();
        if (validatePhone(phone)) {
            submitPhoneAndCode(phone, verifyCode);
        }
    }

    private void requestOnlineService() {
        // The service URL comes back to onModelSuccesses under the "GetServicerURLResponseData"
        // tag, where it is opened.
        KefuUrlRequest request = new KefuUrlRequest(context);
        servicerUrlModel = new GetServicerUrlModel(this, request);
        servicerUrlModel.executeTask();
    }

    /**
     * Empty; requests are cancelled through presenter.cancelTask in cancelRequest instead.
     */
    @Override
    public void cancelTask(int requestType) {

    }

    @Override
    public void onFailure(int requestType, com.dorvolin.sdk.entity.Error error) {
        // For -1010, an empty message gives the no-connection toast, otherwise the message is
        // shown as the HTTP code; -1002 is only logged as a user cancel, with no toast; any other
        // code shows the error's own message.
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
    public void onResult(int requestType, BaseResponse baseResponse) {
        LogUtil.debug("require code successfully, so disable the button");
        Log.e("f???",baseResponse.toString());
        // Only a successful code request starts the countdown; a TYPE_VERIFY_CODE result does
        // nothing here.
        if (TYPE_REQUEST_CODE == requestType) {
            savedCode="";
            startCountdown();
        }
    }

    private void closeToLogin() {
        presenter.detachListener(this);
        saveState();
        loginPresenterView.showLoginPage();
    }


    private void backToLoginScreen() {
        presenter.detachListener(this);
        saveState();
        loginPresenterView.showPasswordLogin();
    }

    private void startCountdown() {
        // Each call makes a new Timer and resets the count to 60. With delay 0 the first tick runs
        // at once and shows "60s"; the 60th tick shows "1s" and leaves 0, and the 61st, about 60
        // seconds in, re-enables the button and cancels the timer.
        Timer timer = new Timer();
        countdownSeconds = 60;
        timer.schedule(new CountdownTask(this, timer), 0L, 1000L);
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        // Only gaining focus is recorded; losing focus keeps the last value.
        if (phoneInput == v) {
            if (hasFocus) focusedField = "phone";
        } else if (codeInput == v) {
            if (hasFocus) focusedField = "code";
        }
    }
}
