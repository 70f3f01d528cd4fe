/*
 * Drives the username-and-password login screen shown inside a LoginDialog. initViews binds the
 * layout and wires click, focus, drop-down and list listeners, then restoreState fills the fields
 * from AccountStore, a preset username or a saved username. Pressing login validates the input and
 * hands it to TokenLoginPresent; results come back through onResult, handleResponse or onFailure,
 * which forward the response to the dialog or retry with a stored token. Each navigation method
 * detaches the page from the presenter and saves the typed username before asking the dialog for
 * another page. The activity, the login button and the username field are static, so the static
 * autoLogin reaches the most recently initialised page.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.request.RegexpRequest;
import com.dorvolin.sdk.app.network.entity.response.AccountInfoResponse;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetRegexpModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.GetPasCallback;
import com.dorvolin.sdk.entity.request.LoginRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.presenter.PresenterView;
import com.dorvolin.sdk.presenter.TokenLoginPresent;
import com.dorvolin.sdk.task.LoginTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;
import com.dorvolin.sdk.widget.EditTextDropListener;
import com.dorvolin.sdk.widget.EditTextFocusListener;
import com.dorvolin.sdk.widget.Min77EditText;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
public class LoginPage extends BaseLayout implements
        AdapterView.OnItemClickListener, BasePresent,
        PresenterView, GetPasCallback, EditTextFocusListener, EditTextDropListener {
    /**
     * Static so autoLogin can click it; it refers to the button bound by the latest initViews
     * call.
     */
    private static Button loginButton;
    /**
     * 账号登录输入框
     */
    private static Min77EditText usernameEdit;
    /**
     * 密码登录输入框
     */
    Min77EditText passwordEdit;
    /**
     * Static and set in the constructor; autoLogin reads SharedPreferences through it, and it also
     * serves as the context for statistics events, the error toast and starting the system-info
     * URL.
     */
    private static Activity currentActivity;
    /**
     * 注册 跳转
     */
    private TextView registerText;
    /**
     * 找回密码 跳转
     */
    private TextView findPwdText;
    /**
     * Clickable area that starts the system-info request; the returned URL is opened with
     * ACTION_VIEW in onModelSuccesses.
     */
    private RelativeLayout thirdPartyLoginLayout;
    /**
     * 账号登录界面 弹出的历史账号列表
     */
    private LinearLayout usernameDropLayout;
    /**
     * Shows usernameList through usernameAdapter; taps on its items go to onItemClick.
     */
    private ListView usernameListView;
    /**
     * 账号登录界面 弹出的历史账号列表中的一项 被选中时 显示在账号输入框中的 账号
     */
    private String lastSelectedUsername = "";
    /**
     * 账号登录界面 弹出的历史账号列表的 数据源
     */
    private List usernameList;
    /**
     * Bound to usernameList; it must be notified after each in-place change to that list, as
     * onDropStateChanged and onItemClick do.
     */
    private ArrayAdapter usernameAdapter;
    /**
     * 记录 当前页面的 账号和 密码
     */
    private Map accountInfo;

    /**
     * These ids stay 0 until initViews resolves them by resource name; a non-zero value is reused
     * on later calls.
     */
    private int layoutId;
    private int usernameEditId;
    private int usernameDropLayoutId;
    private int usernameListId;
    private int passwordEditId;
    private int loginButtonId;
    private int registerTextId;
    private int findPwdTextId;
    /**
     * 标记 点击按钮登录时 正在登录中的 账号
     */
    private String currentUsername;

    /**
     * 标记 点击按钮登录时 正在登录中的 帐号的 token
     */
    private String currentToken = "";
    /**
     * 登录任务
     */
    private RequestTask loginTask;
    /**
     * Created once in initPresenter and re-attached on each call; every navigation method and the
     * result handlers detach this page from it.
     */
    private TokenLoginPresent loginPresenter;

    /**
     * Set through setPresetUsername; restoreState prefers it over the stored accounts, and
     * saveState clears it.
     */
    private String presetUsername;
    /**
     * Username that was in the field when saveState ran; restoreState writes it back after the
     * stored accounts are filled in.
     */
    private String savedUsername;
    /**
     * Holds "username" or "pwd" as set by onFocusChanged; restoreState uses it to choose which
     * field gets focus.
     */
    private String focusedField;

    /**
     * Its answer arrives in onModelSuccesses under the name GetSystemInfoResponseData.
     */
    private BaseModel systemInfoModel;

    /**
     * Started from showError; its answer arrives in onModelSuccesses under GetRegexpResponseData
     * and decides between phone registration and password login.
     */
    private BaseModel regexpModel;

    private LoginDialog loginDialog;

    /**
     * The dialog hosts the content view and receives navigation requests and login results.
     */
    public LoginPage(LoginDialog loginDialog, Activity activity) {
        super(activity);
        this.currentActivity = activity;
        this.loginDialog = loginDialog;
    }

    /**
     * 填充 用户名列表
     */
    private void populateLocalLoginInfo(boolean populatePassword) {
        // Reloaded on every call so the list matches what is currently stored.
        accountInfo = AccountStore.getAccounts(context);
        LogUtil.debug("populateLocalLoginInfo() = " + accountInfo.keySet());
        // The list follows the map's key order. When populatePassword is true, the first key
        // leaves the list and fills both fields, so the drop-down shows only the other accounts;
        // keys [a, b, c] leave [b, c] in the list and "a" in lastSelectedUsername.
        usernameList = new LinkedList(accountInfo.keySet());
        if (populatePassword && usernameList.size() > 0) {
            lastSelectedUsername = (String) usernameList.remove(0);
            String pwd = (String) accountInfo.get(lastSelectedUsername);
            usernameEdit.setInputText(lastSelectedUsername);
            // A stored password of a single space is shown as an empty field.
            if (pwd.equals(" ")) {
                pwd = "";
            }
            passwordEdit.setInputText(pwd);
        }
        // 创建ArrayAdapter，传入下拉项布局和用户名列表
        usernameAdapter = new ArrayAdapter(context, ResourceUtil.getLayoutIdentifier(context, "min77_username_drop"), usernameList);
        // 为ListView设置数据
        usernameListView.setAdapter(usernameAdapter);

    }

    /**
     * 正则匹配
     *
     * @param pattern
     * @param matcherStr
     * @return
     */
    public static boolean matchesPattern(String pattern, String matcherStr) {
        // String.matches needs the pattern to cover the whole of matcherStr, not just a part of
        // it.
        return matcherStr.matches(pattern);
    }

    /**
     * 校验 账号
     *
     * @param username
     * @return
     */
    private boolean validateUsername(String username) {
        // Input made only of spaces is rejected with the empty-username toast.
        if (TextUtils.isEmpty(username.trim())) {
            ToastUtil.showResourceToast(context, "min77_username_empty_error");
            return false;
        }
        return true;
    }

    /**
     * 校验 用户名与密码是否为够幸符合要求
     *
     * @param username
     * @param password
     * @return
     */
    private boolean validateCredentials(String username, String password) {
        if (!validateUsername(username)) {
            return false;
        }
        // The username is checked first, so with both fields blank only the username toast
        // appears.
        return validatePassword(password);
    }

    /**
     * 校验密码
     *
     * @return
     */
    private boolean validatePassword(String password) {
        // A blank password shows no toast; the page moves to the password login page instead.
        if (TextUtils.isEmpty(password.trim())) {
            gotoPasswordLogin();
            return false;
        }
        return true;
    }

    /**
     * 根据保存的自动登录状态执行自动登录
     */
    public static void autoLogin() {
        // Both flags are keyed by the current username text, and any exception thrown inside the
        // block is swallowed.
        try {
            SharedPreferences autoSp = currentActivity.getSharedPreferences("autoLoginInfo", Context.MODE_PRIVATE);
            String auto = autoSp.getString(usernameEdit.getInputText(), "null");
            SharedPreferences isFirstSp = currentActivity.getSharedPreferences("isFirstLogin", Context.MODE_PRIVATE);
            String First = isFirstSp.getString(usernameEdit.getInputText(), "0");
            // Login is clicked only when both values are "1"; for example auto "1" with first "0"
            // does nothing.
            if (auto.equals("1") && First.equals("1")) {
                loginButton.performClick();
            } else {
                // 若前台未选择自动登录状态，默认置0
                if (auto.equals("null")) {
                    // A missing entry, read as the default "null", is stored as "0" so later calls
                    // find an explicit value; commit writes synchronously.
                    SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("autoLoginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(usernameEdit.getInputText(), "0");
                    editor.commit();
                }
                return;
            }
        } catch (Exception e) {
        }


    }

    /**
     * 跳转到 找回密码
     */
    private void gotoFindPassword() {
        // All five navigation methods keep this order: detach from the presenter so a running
        // request no longer reports here, save the typed username, then ask the dialog to switch
        // pages.
        loginPresenter.detachListener(this);
        saveState();
        loginDialog.showFindPwd();
    }

    /**
     * 跳转到 账号注册页面
     */
    private void gotoAccountRegister() {
        loginPresenter.detachListener(this);
        saveState();
        loginDialog.showAccountDialog();
    }

    /**
     * 跳转到 注册
     */
    private void gotoRegister() {
        loginPresenter.detachListener(this);
        saveState();
        // The register text leads here, which opens the dialog's choose-login page.
        loginDialog.showChooseLogin();
    }

    /**
     * 跳转到 账号密码登录页面
     */
    private void gotoPasswordLogin() {
        loginPresenter.detachListener(this);
        saveState();
        loginDialog.showPasswordLogin();
    }

    /**
     * 跳转到 手机号注册
     */
    private void gotoRegisterByPhone() {
        loginPresenter.detachListener(this);
        saveState();
        loginDialog.showPhoneDialog();

    }

    /**
     * The presenter is called only when validation passes; a blank password leads to the password
     * login page instead.
     */
    private void submitLogin() {
        String username = usernameEdit.getInputText();
        String password = passwordEdit.getInputText();
        if (validateCredentials(username, password)) {
            loginPresenter.login(username, password);
        }
    }

    /**
     * These BasePresent methods do nothing, and isViewAttached reports false.
     */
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

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void showError(com.dorvolin.sdk.entity.Error error) {
        // Besides showing the message, this starts a regexp request whose answer checks
        // currentUsername against the returned phone pattern.
        RegexpRequest regexpRequest = new RegexpRequest(activity);
        regexpModel = new GetRegexpModel(this, regexpRequest);
        regexpModel.executeTask();
        Toast.makeText(currentActivity, error.getMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancelTask(int requestCode) {

    }


    @Override
    public void onFailure(int requestCode, com.dorvolin.sdk.entity.Error error) {
        // Code -1010 shows a network toast, adding the message as the HTTP code when present;
        // -1002 is only logged; any other code shows its message, except the empty-token message.
        if (-1010 == error.getCode()) {
            Log.e(",,,,,,", error.getMsg() + "");
            if (TextUtils.isEmpty(error.getMsg())) {
                ToastUtil.showToast(context, "网络无法连接，请检查网络");
            } else {
                ToastUtil.showToast(context, "网络异常，HTTP-Code:" + error.getMsg());
            }
        } else if (-1002 == error.getCode()) {
            LogUtil.info("user cancel the task");
        } else {
            // For the empty-token message, the password stored for the typed username is used as
            // the token of a new LoginTask that reports back to this page; a missing or empty
            // stored value becomes "1".
            if (error.getMsg().equals("token为空")) {
                accountInfo = AccountStore.getAccounts(context);
                currentUsername = usernameEdit.getInputText();
                currentToken = (String) accountInfo.get(currentUsername);
                if (null == currentToken || currentToken.length() <= 0) {
                    currentToken = "1";
                }
                LoginRequest loginRequest = new LoginRequest(context, currentUsername, currentToken);
                loginTask = new LoginTask(this, loginRequest);
                loginTask.executeTask();
            } else {
                ToastUtil.showToast(context, error.getMsg());
            }

        }

    }

    @Override
    public void onResult(int requestCode, BaseResponse baseResponse) {
        // Detaching first keeps later presenter callbacks from reaching this page; the cast
        // requires a LoginResponseData.
        loginPresenter.detachListener(this);
        loginDialog.handleLoginResponse((LoginResponseData) baseResponse);
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        // Stores the username and token kept from onFailure's retry, both as an account and as the
        // last login, before the response goes to the dialog.
        AccountStore.saveAccount(context, currentUsername, currentToken);
        AccountStore.setLastLoginUsername(context, currentUsername);
        loginPresenter.detachListener(this);
        loginDialog.handleLoginResponse((LoginResponseData) baseResponse);
    }

    /**
     * 隐藏 当前页面
     */
    public void hide() {
        // Only hides the root view; the presenter listener stays attached.
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 清空 密码输入框
     */
    public void clearPassword() {
        passwordEdit.setInputText("");
    }

    /**
     * Read by the next restoreState; saveState resets it to empty.
     */
    public void setPresetUsername(String username) {
        presetUsername = username;
    }

    @Override
    public void onDropStateChanged(View view, boolean dropOn) {
        LogUtil.debug("dropOn = " + dropOn);
        if (dropOn) {
            // On opening, a username earlier pulled out of the list that no longer matches the
            // field goes back to the top and is cleared. Example: list [b, c], last "a", field "x"
            // gives list [a, b, c] and last "".
            if (!lastSelectedUsername.equals(usernameEdit.getInputText())) { // 弹出下拉列表时，输入框中的用户名！=最近一次选择的 用户名， 需要 将之加入到列表中
                if (!TextUtils.isEmpty(lastSelectedUsername)) {
                    usernameList.add(0, lastSelectedUsername);
                    lastSelectedUsername = "";
                    usernameAdapter.notifyDataSetChanged();
                }
            }
            usernameDropLayout.setVisibility(View.VISIBLE);
        } else {
            usernameDropLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Found in initViews; KeyboardVisibilityListener measures it and hide sets it to GONE.
     */
    RelativeLayout rootLayout;

    /**
     * 软键盘是否弹出：1 弹出，0 未弹出
     */
    int keyboardVisible = 0;

    @Override
    protected void initViews() {
        // Each resource id below is looked up by name only while it is still 0.
        if (this.layoutId == 0) {
            this.layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_login");
        }
        // The content view must be set before any findViewById call below can find these views.
        loginDialog.setContentView(this.layoutId);

        if (this.usernameEditId == 0) {
            this.usernameEditId = ResourceUtil.getIdIdentifier(context, "login_username_et");
        }
        if (this.usernameDropLayoutId == 0) {
            this.usernameDropLayoutId = ResourceUtil.getIdIdentifier(context, "login_drop_username_ll");
        }
        if (this.usernameListId == 0) {
            this.usernameListId = ResourceUtil.getIdIdentifier(context, "login_drop_username_lv");
        }
        if (this.passwordEditId == 0) {
            this.passwordEditId = ResourceUtil.getIdIdentifier(context, "login_pwd_et");
        }
        if (this.loginButtonId == 0) {
            this.loginButtonId = ResourceUtil.getIdIdentifier(context, "login_login_btn");
        }
        if (this.registerTextId == 0) {
            this.registerTextId = ResourceUtil.getIdIdentifier(context, "login_register_tv");
        }
        if (this.findPwdTextId == 0) {
            this.findPwdTextId = ResourceUtil.getIdIdentifier(context, "login_find_pwd_tv");
        }

        rootLayout = (RelativeLayout) loginDialog.findViewById(ResourceUtil.getIdIdentifier(context, "login_layout"));
        // A new listener is added to the new root's observer on every initViews call.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        usernameEdit = (Min77EditText) loginDialog.findViewById(usernameEditId);

        // Setting this page as GetPasCallback lets onSuccess write into the password field.
        usernameEdit.setIsUserNameEditTextInit();
        usernameEdit.setGetPasCallback(this);
        usernameDropLayout = (LinearLayout) loginDialog.findViewById(usernameDropLayoutId);
        usernameListView = (ListView) loginDialog.findViewById(usernameListId);
        passwordEdit = (Min77EditText) loginDialog.findViewById(passwordEditId);
        loginButton = (Button) loginDialog.findViewById(loginButtonId);
        registerText = (TextView) loginDialog.findViewById(registerTextId);
        findPwdText = (TextView) loginDialog.findViewById(findPwdTextId);
        // Looked up with currentActivity rather than context.
        thirdPartyLoginLayout = (RelativeLayout) loginDialog.findViewById(ResourceUtil.getIdIdentifier(currentActivity, "tb_ling_login"));
        usernameEdit.setOnEtDropListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findPwdText.setOnClickListener(this);
        thirdPartyLoginLayout.setOnClickListener(this);
        usernameEdit.setOnEtFocusChangeListener(this);
        passwordEdit.setOnEtFocusChangeListener(this);
        usernameListView.setOnItemClickListener(this);
        // restoreState runs after all views are bound because it writes into them; the focus
        // requests after it make the password field the last one asked for focus.
        restoreState();
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.requestFocus();
        passwordEdit.requestFocusFromTouch();
    }

    @Override
    protected void initPresenter() {
        // The presenter is kept across calls, while attachListener runs every time to pair with
        // the detach calls made when leaving the page.
        if (loginPresenter == null) {
            loginPresenter = new TokenLoginPresent(context);
        }
        loginPresenter.attachListener(this);
    }

    @Override
    protected void saveState() {
        // Clearing presetUsername means a preset is applied by only one restoreState.
        this.savedUsername = usernameEdit.getInputText();
        presetUsername = "";
    }

    @Override
    protected void restoreState() {
        // A preset username clears the password, is added to the store, and the list is rebuilt
        // without auto-fill; otherwise the first stored account fills both fields. Example: no
        // preset and saved "b" fills the first account's password, then the username field becomes
        // "b".
        if (!TextUtils.isEmpty(presetUsername)) {
            usernameEdit.setInputText(presetUsername);
            passwordEdit.setInputText("");
            passwordEdit.requestEtFocus();
            AccountStore.addUsername(context, presetUsername);
            populateLocalLoginInfo(false);
        } else {
            populateLocalLoginInfo(true);
        }

        if (!TextUtils.isEmpty(savedUsername)) {
            usernameEdit.setInputText(savedUsername);
        }

        // When focusedField is null, as before any focus change, the username field gets focus.
        if ("pwd".equals(focusedField)) {
            passwordEdit.requestEtFocus();
        } else {
            usernameEdit.requestEtFocus();
        }
    }

    @Override
    protected void cancelRequest() {
        // Passes request code 1 to the presenter.
        loginPresenter.cancelTask(1);
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        // Only gaining focus is recorded, so losing focus keeps the last value.
        if (usernameEdit == view) {
            if (hasFocus) {
                focusedField = "username";
            }
        } else if (passwordEdit == view) {
            if (hasFocus) {
                focusedField = "pwd";
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Register and find-password log their event after navigating; login logs before
        // submitting.
        if (registerText == v) {
            gotoRegister();
            StatisticsUtil.logEvent(currentActivity,"用户登录_注册账号");
        } else if (loginButton == v) {
            StatisticsUtil.logEvent(currentActivity,"用户登录_登录");
            submitLogin();
        } else if (findPwdText == v) {
            gotoFindPassword();
            StatisticsUtil.logEvent(currentActivity,"用户登录_找回密码");
        } else if (thirdPartyLoginLayout == v) {
            AppInfoRequest appInfoRequest = new AppInfoRequest(activity);
            systemInfoModel = new GetSystemInfoModel(this, appInfoRequest);
            systemInfoModel.executeTask();
        }
    }

    @Override
    public void onModelFail(Error e) {

    }

    @Override
    public void onModelSuccess(ResponseData responseData) {

    }

    @Override
    public void onModelSuccesses(ResponseData responseData, String name) {
        try {
            // Results are told apart by name; any exception, including a failed cast, is
            // swallowed.
            if (name.equals("GetSystemInfoResponseData")) {
                GetSystemInfoResponseData systemInfoResponse = (GetSystemInfoResponseData) responseData;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(systemInfoResponse.getUrl()));
                currentActivity.startActivity(intent);
            } else if (name.equals("GetRegexpResponseData")) {
                AccountInfoResponse regexpResponse = (AccountInfoResponse) responseData;
                String regexpPhone = regexpResponse.getPhone();
                Log.e("RegexpPhone>>>", regexpPhone);
                Log.e("username>>>", currentUsername);
                // currentUsername holds the value last set in onFailure's empty-token branch.
                if (LoginPage.matchesPattern(regexpPhone, currentUsername)) {
                    gotoRegisterByPhone();
                } else {
                    gotoPasswordLogin();
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fills both fields, closes the drop-down, then swaps: the tapped entry leaves the list
        // and the previous lastSelectedUsername returns at index 0. Example: list [b, c], last
        // "a", tapping index 1 fills "c" and leaves list [a, b] with last "c".
        String username = (String) usernameList.get(position);
        String pwd = (String) accountInfo.get(username);
        usernameEdit.setInputText(username);
        usernameEdit.closeDropOn();
        if (pwd.equals(" ")) {
            pwd = "";
        }
        passwordEdit.setInputText(pwd);
        usernameDropLayout.setVisibility(View.GONE);

        username = (String) usernameList.remove(position);

        if (!TextUtils.isEmpty(lastSelectedUsername)) {
            usernameList.add(0, lastSelectedUsername);
        }
        lastSelectedUsername = username;
        usernameAdapter.notifyDataSetChanged();
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.requestFocus();
        passwordEdit.requestFocusFromTouch();
    }

    @Override
    public void onSuccess(String username) {
        // Callback from the username field's GetPasCallback; the received value goes into the
        // password field.
        passwordEdit.setInputText(username);
    }
}
