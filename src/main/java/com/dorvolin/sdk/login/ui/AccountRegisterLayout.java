/*
 * Runs the account registration page inside a LoginDialog. setUp calls initViews, which puts the
 * layout into the dialog, resolves the views by resource name, hooks up click and focus listeners
 * and restores the saved input; it then calls initPresenter, which attaches this page to an
 * AccountRegisterPresenter. A register click checks the account (non-blank, alphanumeric), the
 * password (non-blank, passes the length check) and the terms checkbox before calling
 * presenter.register; guest login goes straight to the presenter. onResult detaches and hands the
 * login response to the dialog, and onFailure turns error codes into toasts. The typed account and
 * the last focused field persist across leaving and re-entering the page.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.presenter.AccountRegisterPresenter;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;
import com.dorvolin.sdk.util.ValidateUtil;
import com.dorvolin.sdk.widget.EditTextFocusListener;
import com.dorvolin.sdk.widget.Min77EditText;
import com.dorvolin.sdk.widget.Min77TextView;
import com.dorvolin.sdk.widget.TextViewClickListener;

public class AccountRegisterLayout extends BaseLayout implements BasePresent,EditTextFocusListener, TextViewClickListener {
    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_SPECIAL = 2;

    /**
     * Hosts the page: content is set on it, views are found through it, and navigation calls go to
     * it.
     */
    private LoginDialog pageView;
    /**
     * Resolved resource ids are cached in these fields; zero means not yet looked up, so initViews
     * resolves each one only on its first run.
     */
    private int layoutId;
    private int accountEditId;
    private int pwdEditId;
    private int termTextId;
    private int registerBtnId;
    private int usernameLoginId;
    private int guestLoginId;
    private int termCheckedId;
    private int termUncheckedId;

    private RelativeLayout titleLayout;
    private LinearLayout backLayout;
    private Min77EditText accountEdit;
    private Min77EditText pwdEdit;
    private Min77TextView termView;
    private Button registerButton;
    private TextView usernameLoginView;
    private TextView guestLoginView;
    private ImageView termCheckedView;
    private ImageView termUncheckedView;

    private AccountRegisterPresenter presenter;
    /**
     * Filled by saveState and written back into the account field by restoreState when non-empty.
     */
    private String savedAccount;
    /**
     * 当前获取焦点的控件
     */
    private String focusedField;
    /**
     * The same activity the base class keeps. It is used for statistics, the presenter, the title
     * view lookup and starting the URL from the system-info response.
     */
    private Activity hostActivity;
    public AccountRegisterLayout(LoginDialog dialog, Activity activity) {
        super(activity);
        pageView = dialog;
        hostActivity=activity;
    }
    /**
     * Checks the trimmed text. Blank input shows the empty-account toast and fails;
     * non-alphanumeric input shows the format toast and fails.
     */
    private boolean validateAccount(String account) {
        boolean isAccountLegal = true;
        String trim = account.trim();
        if (TextUtils.isEmpty(trim)) {
            isAccountLegal = false;
            ToastUtil.showResourceToast(context, "min77_account_empty_error");
        } else if (!ValidateUtil.isAlphanumeric(trim)) {
            isAccountLegal = false;
            ToastUtil.showResourceToast(context, "min77_account_formate_error");
        }
        return isAccountLegal;
    }

    private boolean validateCredentials(String account, String pwd) {
        // Because && short-circuits, the password is not checked and no second toast appears when
        // the account already fails.
        return validateAccount(account) && validatePassword(pwd);
    }

    private boolean validatePassword(String pwd) {
        boolean isPwdLegal = true;
        String trim = pwd.trim();
        if (TextUtils.isEmpty(trim)) {
            isPwdLegal = false;
            ToastUtil.showResourceToast(context, "min77_password_error");
        } else if (!ValidateUtil.isPasswordLengthValid(trim)) {
            isPwdLegal = false;
            ToastUtil.showResourceToast(context, "min77_password_format_error");
        }
        return isPwdLegal;
    }

    /**
     * The checkbox is two images. Each tap flips both visibilities, so they stay opposite as long
     * as the layout starts them opposite.
     */
    private void toggleTermChecked() {
        termCheckedView.setVisibility(termCheckedView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        termUncheckedView.setVisibility(termUncheckedView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private boolean isTermChecked() {
        // Counts as agreed only when the checked image is VISIBLE and the unchecked one is GONE;
        // INVISIBLE on either counts as not agreed.
        return termCheckedView.getVisibility() == View.VISIBLE && termUncheckedView.getVisibility() == View.GONE;
    }

    private void doGuestLogin() {
        LogUtil.debug("AccountRegisterLayout doGuestLogin() called");
        presenter.guestLogin();
    }

    private void doRegister() {
        LogUtil.debug("AccountRegisterLayout doRegister() called");
        String account = accountEdit.getInputText();
        String pwd = pwdEdit.getInputText();
        // Credentials are checked before the terms, so the terms hint only appears once account
        // and password pass. The untrimmed strings are what go to the presenter.
        if (validateCredentials(account, pwd) && checkTermAgreed()) {
            presenter.register(account, pwd);
        }
    }

    /**
     * Detaching first stops later callbacks from reaching a page that is no longer shown.
     * saveState keeps the account text for the next time this page is set up.
     */
    private void returnToLogin() {
        presenter.detachListener(this);
        saveState();
        pageView.showPasswordLogin();
    }

    private void openTermsPage() {
        Intent intent=new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Opens the agreement page in whatever app handles a VIEW intent for the address.
        intent.setData(Uri.parse("http://user.example/agreement.html"));
        activity.startActivity(intent);
        StatisticsUtil.logEvent(hostActivity,"普通账号注册_通行证注册协议");
        LogUtil.info("123:普通账号注册_通行证注册协议");
    }

    private boolean checkTermAgreed() {
        boolean isAgree = true;
        if (!isTermChecked()) {
            isAgree = false;
            ToastUtil.showResourceToast(context, "min77_account_register_term_check_hint");
        }
        return isAgree;
    }

    @Override
    public void onFailure(int requestId, com.dorvolin.sdk.entity.Error error) {
        // Code -1010 is a network error: an empty message gives the no-connection toast, otherwise
        // the message is shown as the HTTP code. Code -1002 is a user cancel and is only logged.
        // Any other code shows the server message.
        if (-1010==error.getCode()) {
            if (TextUtils.isEmpty(error.getMsg())) {
                ToastUtil.showToast(context, "网络无法连接，请检查网络");
            } else {
                ToastUtil.showToast(context, "网络异常，HTTP-Code:" + error.getMsg());
            }
        }else  if (-1002 == error.getCode()) {
            LogUtil.info("user cancel the task");
        }else {
            ToastUtil.showToast(context, error.getMsg());
        }

    }

    @Override
    public void onResult(int requestId, BaseResponse response) {
        LogUtil.debug("register the account or  guest login successfully, so dismiss the dialog");
        presenter.detachListener(this);
        // The response is cast to LoginResponseData, so any other response type here throws
        // ClassCastException.
        pageView.handleLoginResponse((LoginResponseData)response);
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void cancelTask(int requestId) {

    }

    @Override
    public void detachView() {

    }

    @Override
    protected void initViews() {

        if(layoutId==0){
            layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_account_register");
        }
        // The content view must be set before the lookups below, which search the dialog's current
        // content.
        pageView.setContentView(layoutId);

        if (accountEditId == 0) {
            accountEditId = ResourceUtil.getIdIdentifier(context, "account_register_account_et");
        }
        if (pwdEditId == 0) {
            pwdEditId = ResourceUtil.getIdIdentifier(context, "account_register_pwd_et");
        }
        if (termTextId == 0) {
            termTextId = ResourceUtil.getIdIdentifier(context, "account_register_term_tv");
        }
        if (registerBtnId == 0) {
            registerBtnId = ResourceUtil.getIdIdentifier(context, "account_register_register_btn");
        }
        if (usernameLoginId == 0) {
            usernameLoginId = ResourceUtil.getIdIdentifier(context, "account_register_username_login_tv");
        }
        if (guestLoginId == 0) {
            guestLoginId = ResourceUtil.getIdIdentifier(context, "account_register_guest_login_tv");
        }
        if (termCheckedId == 0) {
            termCheckedId = ResourceUtil.getIdIdentifier(context, "account_register_term_checked_iv");
        }
        if (termUncheckedId == 0) {
            termUncheckedId = ResourceUtil.getIdIdentifier(context, "account_register_term_unchecked_iv");
        }
        // The back and title ids are resolved on every call rather than cached like the others.
        backLayout = (LinearLayout) pageView.findViewById(ResourceUtil.getIdIdentifier(context, "back"));
        accountEdit = (Min77EditText) pageView.findViewById(accountEditId);
        pwdEdit = (Min77EditText) pageView.findViewById(pwdEditId);
        termView = (Min77TextView) pageView.findViewById(termTextId);
        registerButton = (Button) pageView.findViewById(registerBtnId);
        usernameLoginView = (TextView) pageView.findViewById(usernameLoginId);
        guestLoginView = (TextView) pageView.findViewById(guestLoginId);
        termCheckedView = (ImageView) pageView.findViewById(termCheckedId);
        termUncheckedView = (ImageView) pageView.findViewById(termUncheckedId);
        titleLayout=(RelativeLayout)pageView.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"tb_ling_login"));
        registerButton.setOnClickListener(this);
        termView.setOnTvClickListener(this);
        usernameLoginView.setOnClickListener(this);
        guestLoginView.setOnClickListener(this);
        accountEdit.setOnEtFocusChangeListener(this);
        pwdEdit.setOnEtFocusChangeListener(this);
        pwdEdit.setPwdOn();
        termCheckedView.setOnClickListener(this);
        termUncheckedView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Runs last, once the edit fields exist, to refill the account and restore focus.
        restoreState();
    }

    @Override
    protected void initPresenter() {
        // Created once and reused across setUp calls. It is attached again on every setUp because
        // returnToLogin and onResult detach it.
        if(presenter ==null){
            presenter = new AccountRegisterPresenter(context, hostActivity);
        }
        presenter.attachListener(this);
    }

    @Override
    protected void saveState() {
        // Only the account is kept; the password is not carried over.
        savedAccount=accountEdit.getInputText();
    }

    @Override
    protected void restoreState() {
        if (!TextUtils.isEmpty(savedAccount)) {
            accountEdit.setInputText(savedAccount);
        }
        // A focusedField of "pwd" focuses the password field; null or "account" focuses the
        // account field.
        if("pwd".equals(focusedField)){
            LogUtil.debug("restore pwd");
            pwdEdit.requestEtFocus();
        }else{
            LogUtil.debug("restore else");
            accountEdit.requestEtFocus();
        }
    }

    @Override
    protected void cancelRequest() {
        // Called through LayoutCancelListener when the user cancels the loading dialog that
        // BaseLayout shows while a request runs.
        presenter.cancelTask(1);
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void onModelSuccess(ResponseData data) {

    }

    @Override
    public void onModelFail(Error error) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view's identity with each bound view; taps on
        // unmatched views do nothing.
        if(usernameLoginView==v){
            returnToLogin();
            StatisticsUtil.logEvent(hostActivity, "新用户注册_老用户登录");
        }else if(registerButton==v){
            doRegister();
            StatisticsUtil.logEvent(hostActivity, "普通账号注册_注册并登录");
            LogUtil.info("123:普通账号注册_注册并登录");
        }else if(guestLoginView==v){
            doGuestLogin();
            StatisticsUtil.logEvent(hostActivity,"新用户注册_游客模式登录");
        }else if(termCheckedView==v||termUncheckedView==v){
            toggleTermChecked();
        }else if(titleLayout==v){
            // A tap on the title starts a system-info request with this page as its listener. The
            // result comes back through onModelSuccesses.
            AppInfoRequest appInfoRequest = new AppInfoRequest(activity);
            systemInfoModel = new GetSystemInfoModel(this, appInfoRequest);
            systemInfoModel.executeTask();
        }else if(backLayout==v){
            returnToLogin();
            StatisticsUtil.logEvent(hostActivity,"普通账号注册_后退");
            LogUtil.info("123:普通账号注册_后退");
        }
    }
    /**
     * Holds the most recently started system-info request; each title tap replaces it.
     */
    private BaseModel systemInfoModel;
    @Override
    public void onModelSuccesses(ResponseData data, String tag) {
        try {
        // Only the tag "GetSystemInfoResponseData" is handled, by opening the URL from the
        // response. Any exception, including a null tag or no app to handle the intent, is
        // swallowed.
        if (tag.equals("GetSystemInfoResponseData")){
            GetSystemInfoResponseData systemInfoResponseData = (GetSystemInfoResponseData)data;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(systemInfoResponseData.getUrl()));
            hostActivity.startActivity(intent);
        }
        }catch (Exception e){

        }
    }

    @Override
    public void onTvClick(View view) {
        // A tap on the terms text opens the agreement page.
        openTermsPage();
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        // Only gaining focus is recorded. Losing focus leaves the value as it was, so restoreState
        // knows which field was focused last.
        if (accountEdit == view) {
            if (hasFocus) {
                LogUtil.debug("account");
                focusedField = "account";
            }
        } else if (pwdEdit == view) {
            if (hasFocus) {
                LogUtil.debug("pwd");
                focusedField = "pwd";
            }
        }
    }
}
