/*
 * Runs the phone-number registration screen inside a LoginDialog. initViews binds the dialog's
 * views and sends every click and focus change to this object, and onClick turns each tap into a
 * network model call or a RegCodePresent request. Results come back through onResult, onFailure,
 * onModelSuccesses and handleResponse. A successful code request starts a one-second
 * java.util.Timer whose ticks, posted through uiHandler, rewrite requireCodeButton and decrement
 * countdownSeconds, state shared with CountdownTickTask. A successful registration stores the
 * returned credentials and immediately runs a LoginTask. initPresenter must run before any click
 * that reaches requestPresenter.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.common.lib.EventUtils;
import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.request.KefuUrlRequest;
import com.dorvolin.sdk.app.network.entity.request.RegisterRequest;
import com.dorvolin.sdk.app.network.entity.response.CredentialResponse;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.UrlResponse;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetServicerUrlModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.model.PhoneAccountRegisterModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.entity.request.LoginRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.presenter.PresenterView;
import com.dorvolin.sdk.presenter.RegCodePresent;
import com.dorvolin.sdk.task.LoginTask;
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

/**
 * 手机号注册页。获取验证码，勾选用户协议后注册并登录。
 */
public class PhoneRegisterLayout extends BaseLayout implements BasePresent, PresenterView, EditTextFocusListener {

    /**
     * These values are stored in taskType and passed back to onResult, and only TYPE_REQUIRE_CODE
     * starts the countdown.
     */
    public static final int TYPE_REQUIRE_CODE = 1; // 获取验证码任务
    public static final int TYPE_CHECK_CODE = 2; // 校验验证码任务

    /**
     * Bound to the main looper in the constructor so that FindPwdTimerTask can post button updates
     * from the Timer's own thread.
     */
    Handler uiHandler; // ui主线程处理器

    private ImageView backView; // 返回按钮
    private ImageView customerServiceView; // 在线客服

    private TextView phoneNumberView; //手机号码

    private Min77EditText phoneEdit; // 手机号输入框
    private Min77EditText codeEdit; // 验证码输入框
    /**
     * Package-private so that CountdownTickTask can change its enabled state and text on every
     * tick.
     */
    Button requireCodeButton; // 获取验证码按钮

    private Button confirmButton; // 确定按钮

    private ImageView agreementCheckBox;//检查用户服务协议
    private LinearLayout agreementLayout;//检查用户服务协议布局
    private TextView agreementView;//用户服务协议
    private RelativeLayout lingLoginLayout;//零登录

    private String savedPhone; // 保存手机号
    /**
     * Holds "phone", "code" or null before any focus, and restoreState returns focus to the code
     * field only for "code".
     */
    private String focusedInput; // 保存手机号输入框或验证码输入框是哪个获得焦点

    /**
     * Shared with CountdownTickTask. It is set to 60 when a countdown starts and decremented once
     * per tick, and restoreState treats a positive value as a countdown still running.
     */
    int countdownSeconds; // 倒计时秒数

    private BaseModel servicerModel; //获取客服地址
    private BaseModel systemInfoModel; //请求启动信息
    private BaseModel registerModel;//手机账号申请注册

    private RegCodePresent requestPresenter; // 请求验证码presenter
    private RequestTask loginTask; // 注册登录后直接登录的任务

    private LoginDialog host; // 宿主对话框
    /**
     * Each of these ids stays 0 until the first initViews resolves it by resource name, and later
     * calls reuse the cached value.
     */
    private int layoutId; // 布局id
    private int backButtonId; // 返回按钮id
    private int phoneInputId; // 手机号输入框id
    private int codeInputId; // 验证码输入框id
    private int requireCodeButtonId; // 获取验证码按钮id
    private int confirmButtonId; // 确定按钮id
    private int customerServiceId; // 在线客服id

    /**
     * Set just before each presenter call, so cancelRequest targets the kind of task most recently
     * started.
     */
    private int taskType; // 任务类型，保存正在执行的任务id

    private Activity hostActivity;

    /**
     * Starts at 1, so the agreement counts as accepted until the user taps agreementLayout, and
     * each tap flips it between 1 and 0.
     */
    private int agreementChecked=1;//用户服务协议0表示不接受，1表示接收

    private String pendingCode;  //记录请求验证码

    public PhoneRegisterLayout(LoginDialog host, Activity activity) {
        super(activity);
        this.hostActivity = activity;
        // The main looper is used regardless of the calling thread, so posted ticks always run
        // where views may be touched.
        uiHandler = new Handler(Looper.getMainLooper());
        this.host = host;
    }

    /**
     * 请求校验验证码
     */
    private void verifyPhoneCode(String mobile, String authCode) {
        // Only the code is checked here, and an empty or whitespace-only code shows a toast and
        // sends nothing.
        if(validateCode(authCode)){
            taskType = TYPE_CHECK_CODE;
            requestPresenter.checkCode(mobile,authCode);
        }
    }

    @Override
    public void onResult(int taskType, BaseResponse baseResponse) {
        LogUtil.debug("require code successfully, so disable the button");
        // Any other task type, such as TYPE_CHECK_CODE, gets no action here.
        if(TYPE_REQUIRE_CODE == taskType){ // 获取验证码请求成功
            pendingCode="";
            // Each successful code request starts a fresh 60-second countdown on a new Timer.
            startCountdown();
        }
    }

    /**
     * 验证手机号
     * @return 验证结果
     */
    private boolean validatePhone(String phone) {
        boolean rtn = true;
        // The argument must be non-null, because trim runs before the empty check. The trim
        // changes only this local copy, so callers still send their untrimmed string.
        phone = phone.trim(); // 去除首尾空格
        // The empty check comes before the format check, so only one toast shows, and
        // whitespace-only input gets the empty-number message.
        if(TextUtils.isEmpty(phone)){
            rtn = false;
            ToastUtil.showResourceToast(context, "min77_phone_empty_error");
        }else if(!ValidateUtil.isPhoneNumber(phone)){
            rtn = false;
            ToastUtil.showResourceToast(context, "min77_phone_format_error");
        }
        return rtn;
    }

    /**
     * 验证验证码
     * @return 验证结果
     */
    private boolean validateCode(String code) {
        boolean rtn = true;
        // As in validatePhone, a null code would fail at trim, and "  " becomes empty and is
        // rejected.
        code = code.trim(); // 去除首尾空格
        if(TextUtils.isEmpty(code)){
            rtn = false;
            ToastUtil.showResourceToast(context, "min77_phone_code_empty_error");
        }
        return rtn;
    }

    /**
     * 验证是否绑定的账号
     * @return 验证结果
     */
    private boolean validateBoundAccount(String account) {
        boolean rtn = true;
        // TextUtils.isEmpty covers both null and "", and any other string passes without further
        // checks.
        if(TextUtils.isEmpty(account)){
            rtn = false;
            ToastUtil.showResourceToast(context, "min77_find_pwd_no_bind_account");
        }
        return rtn;
    }

    /* 请求验证码，同时执行校验 */
    private void requireCode() {
        LogUtil.debug("FindPwdLayout doRequireCode() called");
        // The number sent comes from Constants.loginPhone, not from phoneEdit, so whatever is
        // typed in the phone field is ignored here. An empty session id fails validatePhone and
        // only shows a toast.
        String mobile = Constants.loginPhone;
        if(validatePhone(mobile)){ // 校验通过
            // taskType is set before the request so that a cancel during it targets the
            // code-request task.
            taskType = TYPE_REQUIRE_CODE;
            requestPresenter.requireCode(mobile);
        }
    }

    /**
     * 提交表单信息进行验证
     */
    private void submitForm() {
        // Unlike requireCode, this reads the number typed into phoneEdit.
        String authCode = codeEdit.getInputText();
        String mobile = phoneEdit.getInputText();
        // The phone is checked first, and the code is checked only if the phone passes, so at most
        // one toast appears.
        if( validatePhone(mobile)){ // 表单校验通过
            verifyPhoneCode(mobile,authCode);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // The cast expects login response data. The state is compared as text, so either a numeric
        // or a string 1 counts as success.
        LoginResponseData loginResponseData=(LoginResponseData)response;
        if((""+loginResponseData.getState()).equals("1")){
            // The listener is detached before handing over, so the presenter stops calling back
            // into this page once login succeeds.
            requestPresenter.detachListener(PhoneRegisterLayout.this);
            host.handleLoginResponse(loginResponseData);
        }else{
            // Any other state leaves the user on this page with the server's message.
            Toast.makeText(activity,loginResponseData.getMsg(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Has no body, so errors delivered through this path show nothing.
     */
    @Override
    public void showError(com.dorvolin.sdk.entity.Error error) {

    }

    @Override
    public void onFailure(int taskType, com.dorvolin.sdk.entity.Error error) {
        // -1010 means the network failed. An empty or null message gets the generic text;
        // otherwise the message holds the HTTP code.
        if(-1010 == error.getCode()){
            if(TextUtils.isEmpty(error.getMsg())){
                ToastUtil.showToast(context, "网络无法连接，请检查网络");
            } else {
                ToastUtil.showToast(context, "网络异常，HTTP-Code:" + error.getMsg());
            }
        } else if(-1002 == error.getCode()){
            LogUtil.info("user cancel the task");
        } else {
            // Every other code shows the error's own message.
            ToastUtil.showToast(context, error.getMsg());
        }
    }

    /**
     * 开始获取验证码倒计时
     */
    private void startCountdown() {
        // Each call makes its own Timer. The task keeps a reference to it so that
        // CountdownTickTask can cancel it at zero.
        Timer timer = new Timer();
        countdownSeconds = 60; // 倒计时长
        // A delay of 0 makes the first tick immediate, so "60s" appears at once and the button is
        // disabled right away.
        timer.schedule(new FindPwdTimerTask(this, timer), 0, 1000); // 每秒调度一次
    }

    @Override
    protected void initViews() {
        if (layoutId == 0) {
            layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_phone_account_register");
        }
        // The content view must be set before the findViewById calls below, which search the
        // dialog's current layout.
        host.setContentView(layoutId);

        if (backButtonId == 0) {
            backButtonId = ResourceUtil.getIdIdentifier(context, "find_pwd_back_iv");
        }
        if (phoneInputId == 0) {
            phoneInputId = ResourceUtil.getIdIdentifier(context, "find_pwd_phone_et");
        }
        if (codeInputId == 0) {
            codeInputId = ResourceUtil.getIdIdentifier(context, "find_pwd_code_et");
        }
        if (requireCodeButtonId == 0) {
            requireCodeButtonId = ResourceUtil.getIdIdentifier(context, "find_pwd_require_code_btn");
        }
        if (confirmButtonId == 0) {
            confirmButtonId = ResourceUtil.getIdIdentifier(context, "find_pwd_confirm_btn");
        }
        if (customerServiceId == 0 ) {
            customerServiceId = ResourceUtil.getIdIdentifier(context, "find_pwd_gm_iv");
        }

        backView = (ImageView) host.findViewById(backButtonId);
        phoneNumberView=(TextView) host.findViewById(ResourceUtil.getIdIdentifier(context, "phone_number"));
        // Shows the same Constants.loginPhone that requireCode and registration send.
        phoneNumberView.setText(Constants.loginPhone);
        phoneEdit = (Min77EditText) host.findViewById(phoneInputId);
        codeEdit = (Min77EditText) host.findViewById(codeInputId);
        requireCodeButton = (Button) host.findViewById(requireCodeButtonId);
        confirmButton = (Button) host.findViewById(confirmButtonId);
        customerServiceView = (ImageView) host.findViewById(customerServiceId);
        // These four ids are resolved against hostActivity on every call and are not cached like
        // the ones above.
        agreementCheckBox=(ImageView)host.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"is_comfirm"));
        agreementLayout=(LinearLayout) host.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"is_comfirm_ll"));
        lingLoginLayout=(RelativeLayout) host.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"tb_ling_login"));
        agreementView=(TextView) host.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"fwxy_tv"));

        // Focus changes feed onFocusChanged, which keeps focusedInput for restoreState.
        phoneEdit.setOnEtFocusChangeListener(this);
        codeEdit.setOnEtFocusChangeListener(this);

        // Every click goes to onClick, which tells the views apart by identity.
        backView.setOnClickListener(this);
        requireCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        customerServiceView.setOnClickListener(this);
        lingLoginLayout.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);

        // Runs last because it writes to phoneEdit, codeEdit and requireCodeButton, which must
        // already be found.
        restoreState();
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        // Losing focus never clears focusedInput, so it keeps the last field that gained focus.
        if(phoneEdit == view){ // 手机号输入框
            if(hasFocus){
                focusedInput = "phone";
            }
        } else if(codeEdit == view){  // 验证码输入框
            if(hasFocus){
                focusedInput = "code";
            }
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is created once and reused, while the listener is attached on every call
        // and detached before leaving the page.
        if (requestPresenter == null) {
            requestPresenter = new RegCodePresent(context); // 只是用请求验证码功能
        }
        requestPresenter.attachListener(this);
    }

    @Override
    protected void saveState() {
        // Only the phone text is kept, so the typed code is not restored.
        savedPhone = phoneEdit.getInputText();
    }

    @Override
    protected void restoreState() {
        if (!TextUtils.isEmpty(savedPhone)) {
            phoneEdit.setInputText(savedPhone);
        }
        if ("code".equals(focusedInput)) {
            codeEdit.requestEtFocus();
        } else {
            phoneEdit.requestEtFocus();
        }

        // Shows a countdown that is still running after the views are rebuilt, because the Timer
        // keeps ticking meanwhile. At 42 remaining, the button comes back disabled and reads
        // "42s".
        if(countdownSeconds > 0){
            requireCodeButton.setEnabled(false);
            requireCodeButton.setText(countdownSeconds + "s");
        }

    }

    @Override
    protected void cancelRequest() {
        // Cancels the task type set most recently, which is 0 if no request has been made yet.
        requestPresenter.cancelTask(taskType);
    }

    /**
     * These BasePresent methods have no body, and isViewAttached always answers false.
     */
    @Override
    public void detachView() {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachListener(ResponseListener listener) {

    }

    @Override
    public void attachListener(ResponseListener listener) {

    }

    @Override
    public void cancelTask(int taskType) {

    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by reference, and a view not listed does nothing.
        if (backView == v) { // 返回
            StatisticsUtil.logEvent(hostActivity, "手机号注册页_后退");
            LogUtil.info("123:手机号注册页_后退");
            returnToPrevious();
        }
        else if (customerServiceView == v) { // 请求客服地址
            requestServicer();
            StatisticsUtil.logEvent(hostActivity, "忘记密码_在线客服");
        }
        else if (confirmButton == v) { // 注册并登录
            StatisticsUtil.logEvent(hostActivity, "手机号注册页_注册并登录");
            LogUtil.info("123:手机号注册页_注册并登录");
            // Registration sends Constants.loginPhone with the raw codeEdit text, which is not
            // validated here. When the agreement is unchecked, the user only gets a toast.
            if(agreementChecked==1){
                RegisterRequest registerRequest = new RegisterRequest(activity,Constants.loginPhone,codeEdit.getInputText());
                registerModel = new PhoneAccountRegisterModel(this,registerRequest);
                // The reply is handled in onModelSuccesses under the name
                // "PhoneAccountRegisterResponseData".
                registerModel.executeTask();
            }else{
                Toast.makeText(hostActivity, "请勾选用户协议，完成注册", Toast.LENGTH_LONG).show();
            }
        } else if(requireCodeButton == v){
            requireCode();
            StatisticsUtil.logEvent(hostActivity, "手机号注册页_获取验证码");
            LogUtil.info("123:手机号注册页_获取验证码");
        } else if(lingLoginLayout==v){
            AppInfoRequest appInfoRequest=new AppInfoRequest(activity);
            systemInfoModel=new GetSystemInfoModel(this,appInfoRequest);
            // The reply is handled in onModelSuccesses, which opens its jump URL.
            systemInfoModel.executeTask();
        } else if(agreementView==v) {
            StatisticsUtil.logEvent(hostActivity, "手机号注册页_示例用户服务协议");
            LogUtil.info("123:手机号注册页_示例用户服务协议");
            // Opens the user agreement in an external viewer through a plain ACTION_VIEW intent.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://agreement.example/user_agreement.html");
            intent.setData(content_url);
            activity.startActivity(intent);
        }else if(agreementLayout==v){
            if(agreementChecked==1){
                // The icon and the flag change together, so the image always matches
                // agreementChecked.
                agreementCheckBox.setBackgroundResource(ResourceUtil.getDrawableIdentifer(context,"min77_term_unchecked"));
                agreementChecked=0;
            }else{
                agreementCheckBox.setBackgroundResource(ResourceUtil.getDrawableIdentifer(context,"min77_term_checked"));
                agreementChecked=1;
            }
        }
    }

    private void returnToPrevious() {
        // Detaches first so that replies arriving later do not reach this page, then saves the
        // phone text for restoreState before switching to the phone dialog.
        requestPresenter.detachListener(this);
        saveState();
        host.showPhoneDialog();
    }

    private void openLoginPage() {
        // Follows the same detach, save and switch order as returnToPrevious, ending on the login
        // page.
        requestPresenter.detachListener(this);
        saveState();
        host.showLoginPage();
    }

    private void openPasswordLogin() {
        // Follows the same order again, ending on password login.
        requestPresenter.detachListener(this);
        saveState();
        host.showPasswordLogin();
    }

    private void requestServicer(){
        KefuUrlRequest kefuUrlRequest=new KefuUrlRequest(context);
        // The reply is handled in onModelSuccesses under "GetServicerURLResponseData".
        servicerModel=new GetServicerUrlModel(this,kefuUrlRequest);
        servicerModel.executeTask();
    }

    @Override
    public void onModelSuccesses(ResponseData responseData,String responseDataName) {
        try {
            // The branch is chosen by the name string that comes with the response, and each cast
            // relies on that name. An unknown name does nothing.
            if(responseDataName.equals("GetServicerURLResponseData")){ // 根据返回类型判断是哪个请求返回结果
                UrlResponse urlResponse = (UrlResponse) responseData;
                // The URL from the response is stored through setServiceUrl and opened from
                // Constants.serviceUrl.
                Constants.setServiceUrl(urlResponse.getUrl());
                Intent intent=new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(Constants.serviceUrl);
                intent.setData(content_url);
                activity.startActivity(intent);
            }else if(responseDataName.equals("GetSystemInfoResponseData")){
                GetSystemInfoResponseData getSystemInfoResponseData=(GetSystemInfoResponseData) responseData;
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getSystemInfoResponseData.getJumpUrl()));
                activity.startActivity(intent);
            }else if(responseDataName.equals("PhoneAccountRegisterResponseData")) {
                CredentialResponse credentialResponse=(CredentialResponse)responseData;
                // A registerState of "1" means success, and realNameFlag "1" controls whether
                // EventUtils is told about both success and failure.
                if(credentialResponse.getRegisterState().equals("1")){
                    if(Constants.realNameFlag.equals("1")){
                        EventUtils.setRegister("手机账号",true);
                    }
                    // The credentials are saved, and set as the last username, before the login
                    // starts, so they are kept even if that login fails.
                    AccountStore.saveAccount(context, credentialResponse.getUsername(), credentialResponse.getPassword());
                    AccountStore.saveLastUsername(context, credentialResponse.getUsername());
                    // Logs in with exactly the returned username and password, and this layout is
                    // the task's callback target.
                    LoginRequest request=new LoginRequest(context, credentialResponse.getUsername(), credentialResponse.getPassword());
                    loginTask = new LoginTask(this,request);
                    loginTask.executeTask();
                }else{
                    if(Constants.realNameFlag.equals("1")){
                        EventUtils.setRegister("手机账号",false);
                    }
                    Toast.makeText(activity,credentialResponse.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            // Any exception, such as a failed cast or a null field, is dropped here with only a
            // debug log, so the user sees nothing.
            LogUtil.debug("NetworkTocrash:FindPwdLayout");
        }

    }

    /**
     * Has no body, so model failures produce no message on this path.
     */
    @Override
    public void onModelFail(Error error) {

    }
}
