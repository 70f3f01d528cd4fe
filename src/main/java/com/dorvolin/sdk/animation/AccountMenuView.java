/*
 * Builds the expanded account panel that the second-level menu's account button opens, and handles
 * the server replies for it. showAccountMenu inflates the layout, gives each button a small
 * listener class that reads and changes this object's package-visible fields, adds the panel to
 * the window manager and starts a game-notice query. Three pages (account management, change
 * password, bind phone) share one window and are switched by visibility. Replies reach
 * onModelSuccesses and are routed by tag. windowManager, floatView, floatWindow and parentView are
 * static, so the static close methods act only on the panel shown last.
 */
package com.dorvolin.sdk.animation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.sdk.app.network.entity.request.CheckUserGameNoticeRequestData;
import com.dorvolin.sdk.app.network.entity.response.AuthResponseData;
import com.dorvolin.sdk.app.network.entity.response.MessageResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.SendCodeResponseData;
import com.dorvolin.sdk.app.network.entity.response.TypeResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.CheckUserGameNoticeModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.CheckGameNoticeCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.DensityUtil;
import com.dorvolin.sdk.util.ResourceUtil;

public class AccountMenuView extends FloatParamsBuilder implements BasePresent, CheckGameNoticeCallback {

    private ImageView floatIconImage;
    private ImageView floatSevenImage;
    private LinearLayout backLayout;
    private LinearLayout accountLayout;
    private LinearLayout customerServiceLayout;
    private LinearLayout giftLayout;
    private LinearLayout noticeLayout;
    private LinearLayout securityTokenLayout;
    LinearLayout accountManageLayout;
    LinearLayout modificationPasswordPage;
    LinearLayout boundPhonePage;
    /**
     * Static and shared by every instance; showAccountMenu overwrites both, and the static close
     * methods use them.
     */
    static WindowManager windowManager;
    static View floatView;
    WindowManager.LayoutParams layoutParams;
    private BaseModel model;
    Activity activity;

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText againPasswordEdit;
    private TextView accountNameText;

    private LinearLayout passwordBackLayout;
    private LinearLayout changeLayout;
    /**
     * parentView is the view passed to showAccountMenu; the close methods hand it back to
     * floatWindow.replaceFloatView.
     */
    static FloatWindow floatWindow;
    static View parentView;
    private TextView boundPhoneText;
    private ImageView noticeImage;
    private ImageView topSpotImage;
    LinearLayout getCodeLayout;
    TextView getCodeText;
    EditText phoneEdit;
    EditText codeEdit;
    private TextView accountNamePhoneText;

    private LinearLayout boundPhoneLayout;
    /**
     * 0 when AccountInfo holds no phone, 1 when it holds one or after a successful bind;
     * AccountBindPhoneListener branches on it.
     */
    int boundState;
    private LinearLayout boundPhoneBackLayout;
    private LinearLayout boundCommitLayout;
    /**
     * Countdown state for the get-code button, set up in onModelSuccesses once a code is sent and
     * handed to CountdownTask through this object.
     */
    Handler handler;
    Runnable countdownRunnable;
    int countdown;
    static LogoutCallback logoutCallback;
    BaseModel changePasswordModel;
    BaseModel getCodeModel;
    BaseModel checkModel;
    /**
     * Read when a password change succeeds to save the new credentials, so it must hold the
     * submitted password before that reply arrives.
     */
    String newPassword;
    private static int sessionFlag;

    public AccountMenuView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Removes the panel window and asks floatWindow to restore parentView. A null field makes that
     * step a no-op, and any exception, such as removing a view that is not attached, is ignored.
     */
    public static void dismissFloatMenu() {
        try {
            if (windowManager != null && floatView != null) {
                windowManager.removeView(floatView);
            }
            if (floatWindow != null && parentView != null) {
                floatWindow.replaceFloatView(parentView);
            }
        } catch (Exception e) {

        }
    }

    public static void setLogoutCallback(LogoutCallback logoutCallback) {
        AccountMenuView.logoutCallback = logoutCallback;
    }

    /**
     * Performs the same steps as dismissFloatMenu.
     */
    public static void hideFloatMenu() {
        try {
            if (windowManager != null && floatView != null) {
                windowManager.removeView(floatView);
            }
            if (floatWindow != null && parentView != null) {
                floatWindow.replaceFloatView(parentView);
            }
        } catch (Exception e) {
        }
    }

    public void showAccountMenu(View view, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        // A new FloatWindow is made on each call and stored statically for the close methods.
        floatWindow = new FloatWindow(activity);
        // Registers this panel with the notice activity as its account callback; onCheck below
        // repeats the notice query.
        GameNoticeWebviewActivity.setAccountCallback(this);
        //进行请求查询是否有游戏公告
        CheckUserGameNoticeRequestData checkUserGameNoticeRequestData = new CheckUserGameNoticeRequestData(activity);
        // The reply returns through onModelSuccesses with the tag CheckUserGameNoticeResponseData
        // and sets the red dot topSpotImage.
        this.model = new CheckUserGameNoticeModel(this, checkUserGameNoticeRequestData);
        this.model.executeTask();
        parentView = view;
        // The caller's params are kept only for their x and y; they are replaced by the params
        // built further down.
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.floatView = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_third_folat_layout"), null);

        noticeImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_top_tb"));
        topSpotImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_top_spot"));
        noticeLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_top_tb_ll"));
        noticeLayout.setOnClickListener(new AccountNoticeListener(this));
        securityTokenLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_ling_iv"));
        securityTokenLayout.setOnClickListener(new SecurityCodeClickListener(this));
        SharedPreferences accountInfo = activity.getSharedPreferences("AccountInfo", activity.MODE_PRIVATE);
        boundPhoneText = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"bound_phone_tv"));
        boundPhoneLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"LinearLayout_bound_phone"));
        //判断是否绑定
        String  phone = accountInfo.getString("phone", "");
        // An empty or missing phone means unbound. The row then offers binding and boundState is
        // 0; otherwise it offers changing the phone and boundState is 1.
        if (phone.isEmpty()){
            boundPhoneText.setText("绑定手机");
            boundState =0;
        }else {
            boundPhoneText.setText("改绑手机");
            boundState =1;
        }
        //修改密码页面
        modificationPasswordPage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"page_modification_password"));
        passwordBackLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"icon_back_pas"));
        passwordBackLayout.setOnClickListener(new ChangePwdBackListener(this));
        oldPasswordEdit = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"text_old_password"));
        newPasswordEdit = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"text_new_password"));
        againPasswordEdit = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"text_again_new_password"));
        accountNameText = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"text_account_name"));
        accountNameText.setText(AccountStore.getAccountName(activity));
        changeLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"change_tv"));
        changeLayout.setOnClickListener(new ChangePwdSubmitListener(this));
        //绑定手机页面
        boundPhonePage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"page_bound_phone"));
        boundPhoneBackLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"icon_back_p"));
        boundPhoneBackLayout.setOnClickListener(new BindPhoneBackListener(this));
        phoneEdit = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"text_phone_et"));
        codeEdit = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"text_code_et"));
        getCodeText = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"getCode"));
        accountNamePhoneText = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"text_account_name_p"));
        accountNamePhoneText.setText(AccountStore.getAccountName(activity));
        getCodeLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"get_code_ll"));
        getCodeLayout.setOnClickListener(new SmsCodeRequestListener(this));
        boundCommitLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"bound_commit_ll"));
        boundCommitLayout.setOnClickListener(new BindPhoneSubmitListener(this));
        //账号管理
        accountManageLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"account_manage"));
        floatIconImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"float_ib"));
        floatSevenImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"float_seven"));
        backLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_b_an"));

        accountManageLayout.setVisibility(View.VISIBLE);
        LinearLayout accountBack = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"icon_back"));
        accountBack.setOnClickListener(new AccountBackListener(this));

        LinearLayout modificationPassword = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"LinearLayout_modification_password"));
        modificationPassword.setOnClickListener(new ChangePwdOpenListener(this));
        boundPhoneLayout.setOnClickListener(new AccountBindPhoneListener(this));

        LinearLayout exit = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"LinearLayout_exit"));
        exit.setOnClickListener(new LogoutClickListener(this));

        accountLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_account"));

        customerServiceLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_customer_service"));

        giftLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity,"second_float_gift"));

        int w = DensityUtil.dip2px(activity,300f);
        int h = DensityUtil.dip2px(activity,313f);
        // The panel is 300 by 313 dp converted to pixels and sits at the x and y of the caller's
        // params, where the second-level menu was.
        this.layoutParams = createLayoutParams(activity,w,h,layoutParams.x,layoutParams.y,0);
        windowManager.addView(floatView,this.layoutParams);

        // These listeners are set after the window is added, and each reads this object's fields
        // when clicked.
        backLayout.setOnClickListener(new BackKeyClickListener(this));
        accountLayout.setOnClickListener(new AccountClickListener(this));
        customerServiceLayout.setOnClickListener(new ServiceClickListener(this));
        giftLayout.setOnClickListener(new GiftClickListener(this));
        floatIconImage.setOnTouchListener(new CircleIconTouchListener(this));


    }

    @Override
    public void onModelSuccess(ResponseData data) {

    }

    /**
     * Routes replies by tag. Each branch casts data to its matching response type, so a mismatched
     * pair throws, and that exception is swallowed by the outer catch along with any null field.
     */
    @Override
    public void onModelSuccesses(ResponseData data, String tag) {
        try {
            if (tag.equals("FloatChangePasResponseData")) {
                //修改密码
                MessageResponseData messageResponseData = (MessageResponseData) data;
                // getStates equal to "1" means success; any other value shows the server message.
                if (messageResponseData.getStates().equals("1")) {
                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                    oldPasswordEdit.setText("");
                    newPasswordEdit.setText("");
                    againPasswordEdit.setText("");
                    // Saves the stored account under the same name with newPassword, so saved
                    // credentials match the changed password.
                    AccountStore.saveAccount(activity,AccountStore.getAccountName(activity),newPassword);

                    accountManageLayout.setVisibility(View.VISIBLE);
                    modificationPasswordPage.setVisibility(View.GONE);
                    boundPhonePage.setVisibility(View.GONE);
                    // Restores the non-focusable flags, so the panel no longer takes key focus or
                    // shows the soft keyboard once the form page is gone.
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowManager.updateViewLayout(floatView, layoutParams);
                }else {
                    Toast.makeText(activity, messageResponseData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else
            if (tag.equals("AccountGetCodeResponseData")) {
                //获取验证码
                SendCodeResponseData sendCodeResponseData = (SendCodeResponseData) data;
                // Success is detected by an exact match of the server's message text, not a status
                // code; any other text is only shown as a toast.
                if (sendCodeResponseData.getMsg().equals("发送成功")) {
                    countdown = Constants.COUNTDOWN_SECONDS;
                    getCodeLayout.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity, "shape_corner_textview"));
                    getCodeText.setTextColor(Color.LTGRAY);
                    // countdown is post-decremented, so the label shows the starting value while
                    // the field already holds one less. For example, a start of 60 shows 60 and
                    // stores 59.
                    getCodeText.setText("获取验证码(" + countdown-- + ")");
                    handler = new Handler();
                    countdownRunnable = new CountdownTask(this);
                    // CountdownTask first runs one second later, using the handler and countdown
                    // fields of this object.
                    handler.postDelayed(countdownRunnable, 1000);
                }
                // The server message is shown as a toast for both success and failure.
                Toast.makeText(activity, sendCodeResponseData.getMsg(), Toast.LENGTH_SHORT).show();
            } else
            if (tag.equals("AccountCheckCodeResponseData")) {
                AuthResponseData authResponseData = (AuthResponseData) data;
                // As with the code request, success depends on an exact match of the message text.
                if (authResponseData.getMsg().equals("验证成功")){
                    phoneEdit.setText("");
                    codeEdit.setText("");
                    accountManageLayout.setVisibility(View.VISIBLE);
                    modificationPasswordPage.setVisibility(View.GONE);
                    boundPhonePage.setVisibility(View.GONE);
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    // Flipping the label and boundState makes the next tap on the row open the
                    // change-phone screen instead of the bind page.
                    boundPhoneText.setText("改绑手机");
                    boundState =1;
                    Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(activity, authResponseData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }else
            if (tag.equals("CheckUserGameNoticeResponseData")){
                TypeResponseData typeResponseData = (TypeResponseData) data;
                // The red dot shows only when getStates is "1" and the type is "yes"; every other
                // reply hides it.
                if (typeResponseData.getStates().equals("1")) {
                    if (typeResponseData.getType().equals("yes")) {
                        topSpotImage.setVisibility(View.VISIBLE);
                    } else {
                        topSpotImage.setVisibility(View.GONE);
                    }

                } else {
                    topSpotImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Failures are ignored here: no toast appears, and the page and countdown stay as they are.
     */
    @Override
    public void onModelFail(Error error) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    /**
     * Always reports not attached; attachView and detachView do nothing.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void cancelTask(int tag) {

    }

    /**
     * Repeats the notice query with a fresh model, so the red dot can update from the new reply.
     */
    @Override
    public void onCheck() {
        CheckUserGameNoticeRequestData checkUserGameNoticeRequestData = new CheckUserGameNoticeRequestData(activity);
        this.model = new CheckUserGameNoticeModel(this, checkUserGameNoticeRequestData);
        this.model.executeTask();
    }
}
