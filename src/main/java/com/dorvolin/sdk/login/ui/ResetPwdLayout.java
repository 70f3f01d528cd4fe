/*
 * Runs the last step of password recovery. setResetParams stores the account, phone and code from
 * the previous step. initViews puts the layout into the dialog, shows the account in a coloured
 * hint and focuses the password field. Confirm validates the new password and calls
 * presenter.resetPwd. On success, onResult takes the account from the AccountInfoResponse and, if
 * it is non-empty, detaches and shows the success page. Back detaches and returns to the
 * find-password page.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.sdk.entity.response.AccountInfoResponse;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.presenter.ResetPwdPresent;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.util.ColorTextUtil;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;
import com.dorvolin.sdk.util.ValidateUtil;
import com.dorvolin.sdk.widget.Min77EditText;

/**
 * Page where the user enters a new password, sending it with the phone and code set by
 * setResetParams.
 */
public class ResetPwdLayout extends BaseLayout {


    /**
     * Hosts the page's content and receives the navigation calls.
     */
    private LoginDialog pageView;
    private int layoutId;
    private int backId;
    private int hintId;
    private int pwdEditId;
    private int confirmBtnId;

    private ImageView backView;
    private TextView hintView;
    private Min77EditText pwdEdit;
    private Button confirmButton;

    private ResetPwdPresent presenter;
    /**
     * These three are set only by setResetParams and go, unchanged, into the hint and the reset
     * request.
     */
    private String username;
    private String phone;
    private String code;
    private Activity hostActivity;
    public ResetPwdLayout(LoginDialog dialog, Activity activity) {
        super(activity);
        pageView = dialog;
        this.hostActivity=activity;
    }



    /**
     * An empty account from the server shows an error toast and leaves the page up, with the
     * listener still attached.
     */
    private void onResetSucceeded(String account) {
        if (validateNotEmpty(account)) {
            presenter.detachListener(this);
            saveState();
            pageView.showResetPwdSuccess(account);
        }
    }

    private boolean validateNotEmpty(String account) {
        boolean valid = true;
        if (TextUtils.isEmpty(account)) {
            valid = false;
            ToastUtil.showResourceToast(context, "min77_reset_pwd_error");
        }
        return valid;
    }

    /**
     * Applies the same rules as registration: a trimmed blank password or one that fails the
     * length check is rejected with a toast.
     */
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
     * colors[i] paints contents[i], so the account in the middle segment stands out in blue
     * against grey text.
     */
    private void showAccountHint() {
        final int DEFAULT_COLOR = 0xffb3b3b3;
        final int USERNAME_COLOR = 0xff0099ff;
        int[] colors = new int[]{DEFAULT_COLOR, USERNAME_COLOR, DEFAULT_COLOR};
        String[] contents = new String[]{
                "您的账号为：",
                username,
                "，请输入新密码："

        };
        LogUtil.debug("begin = 您的账号为：" + "end = ，请输入新密码：" + ",user = " + username);
        ColorTextUtil.setMultiColorText(hintView, colors, contents);
    }

    /**
     * Detaching stops later results from reaching this page after it leaves.
     */
    private void goBack() {
        presenter.detachListener(this);
        saveState();
        pageView.showFindPwd();
    }


    /**
     * Only a password that is not blank and passes the length check goes to the presenter, along
     * with the saved phone, code and username.
     */
    private void submitNewPassword() {
        String pwd = pwdEdit.getInputText();
        if (validatePassword(pwd)) {
            LogUtil.debug("ResetPwdLayout doResetPwd() is called");
            // Validation runs on the trimmed text, but the password is sent as typed.
            presenter.resetPwd(phone, code, pwd, username);
        }
    }

    @Override
    public void onFailure(int requestId, com.dorvolin.sdk.entity.Error error) {
        // Uses the same error-code mapping as the registration page: -1010 is a network toast,
        // -1002 is only logged, and any other code shows the message.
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
        LogUtil.debug("reset pwd successfully, so step to reset successfully page");
        // Casts the response to AccountInfoResponse; any other type throws ClassCastException.
        onResetSucceeded(((AccountInfoResponse)response).getAccount());
    }

    /**
     * Must be called before setUp, because initViews builds the hint from username at that time.
     */
    public void setResetParams(String account, String phone, String code) {
        username = account;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected void initViews() {
        // Zero means the id is not yet resolved, so each lookup happens once per instance.
        if(layoutId==0){
            layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_resetpwd");
        }
        pageView.setContentView(layoutId);


        if (backId == 0) {
            backId = ResourceUtil.getIdIdentifier(context, "reset_pwd_back_iv");
        }
        if (hintId == 0) {
            hintId = ResourceUtil.getIdIdentifier(context, "reset_pwd_hint_tv");
        }
        if (pwdEditId == 0) {
            pwdEditId = ResourceUtil.getIdIdentifier(context, "reset_pwd_pwd_et");
        }
        if (confirmBtnId == 0) {
            confirmBtnId = ResourceUtil.getIdIdentifier(context, "reset_pwd_confirm_btn");
        }

        backView = (ImageView) pageView.findViewById(backId);
        hintView = (TextView) pageView.findViewById(hintId);
        pwdEdit = (Min77EditText) pageView.findViewById(pwdEditId);
        confirmButton = (Button) pageView.findViewById(confirmBtnId);

        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The hint is drawn after the views are bound, and focus is restored last.
        showAccountHint();
        restoreState();
    }

    @Override
    protected void initPresenter() {
        // Created once and reused; attached again on every setUp because goBack and
        // onResetSucceeded detach it.
        if(presenter==null){
            presenter = new ResetPwdPresent(context);
        }
        presenter.attachListener(this);
    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void restoreState() {
        pwdEdit.requestEtFocus();
    }

    @Override
    protected void cancelRequest() {
        // Reached when the user cancels the loading dialog shown while the reset request runs.
        presenter.cancelTask(1);
    }

    @Override
    public void onClick(View v) {
        // Each action also logs a statistics event after the navigation or submission.
        if(backView==v){
            goBack();
            StatisticsUtil.logEvent(hostActivity,"密码找回_输入新密码页_后退");
            LogUtil.info("123:密码找回_输入新密码页_后退");
        }else if(confirmButton==v){
            submitNewPassword();
            StatisticsUtil.logEvent(hostActivity,"密码找回_输入新密码页_确定");
            LogUtil.info("123:密码找回_输入新密码页_确定");
        }
    }
}
