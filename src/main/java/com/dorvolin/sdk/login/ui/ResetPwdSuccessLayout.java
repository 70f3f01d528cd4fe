/*
 * Shows the success screen at the end of password recovery. setAccount stores the reset account.
 * initViews puts the layout into the dialog, binds the hint and the confirm button, and fills the
 * hint. Confirm hands the account to the dialog's password login page. The page makes no requests:
 * its presenter setup, request callbacks and state hooks are empty.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.util.ColorTextUtil;
import com.dorvolin.sdk.util.ResourceUtil;

/**
 *  用于实现找回密码流程的成功画面
 */
public class ResetPwdSuccessLayout extends BaseLayout {

    /**
     * Set only through setAccount and passed on when the page is left; if never set, null is
     * passed.
     */
    private String resetAccount;

    private LoginDialog pageView;
    private int layoutId;
    private int hintId;
    private int confirmId;
   private TextView hintView;
    private Button confirmButton;
    public ResetPwdSuccessLayout(LoginDialog dialog, Activity context) {
        super(context);
        pageView = dialog;
    }

    /**
     * Goes to the login page with the reset account filled in.
     */
    private void returnToLogin() {
        pageView.showLoginPageWithHint(resetAccount);

    }

    /**
     * Shows the dialog's password login page with the reset account filled in.
     */
    private void finishPage() {
        pageView.showPasswordLoginWithHint(resetAccount);
    }

    /**
     * Uses the same three-segment grey, blue, grey colouring as the reset page, with the middle
     * segment highlighted.
     */
    private void showSuccessHint() {
        final int DEFAULT_COLOR = 0xffb3b3b3;
        final int USERNAME_COLOR = 0xff0099ff;
        int[] colors = new int[]{DEFAULT_COLOR, USERNAME_COLOR, DEFAULT_COLOR};
        String[] contents = new String[]{
                "",
                "",
                ""
        };
        ColorTextUtil.setMultiColorText(hintView, colors, contents);
    }

    @Override
    public  void onFailure(int requestId, com.dorvolin.sdk.entity.Error error) {

    }

    @Override
    public void onResult(int requestId, BaseResponse response) {

    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    protected void cancelRequest() {

    }

    public void setAccount(String account) {
        resetAccount = account;
    }

    @Override
    public void onClick(View v) {
        // Confirm goes to the password login page with the reset account filled in; returnToLogin is
        // not reached from this click.
        if(confirmButton==v){
            finishPage();
        }
    }

    @Override
    protected void initViews() {
        // Zero means unresolved, so the layout and view ids are looked up once per instance.
        if(layoutId==0){
            layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_resetpwd_success");
        }
        pageView.setContentView(layoutId);

        if (hintId == 0) {
            hintId = ResourceUtil.getIdIdentifier(context, "reset_pwd_success_hint_tv");
        }
        if (confirmId == 0) {
            confirmId = ResourceUtil.getIdIdentifier(context, "reset_pwd_success_confirm_btn");
        }

        hintView = (TextView) pageView.findViewById(hintId);
        confirmButton = (Button) pageView.findViewById(confirmId);
        confirmButton.setOnClickListener(this);
        // Runs after the hint view is bound, since it writes into hintView.
        showSuccessHint();

    }

    /**
     * No presenter is attached, so setUp here only builds the views.
     */
    @Override
    protected void initPresenter() {

    }
}
