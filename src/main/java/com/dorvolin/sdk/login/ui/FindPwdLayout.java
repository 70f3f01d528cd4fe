/*
 * Runs the find-password screen inside the LoginDialog: the user enters a phone number, requests a
 * code, then submits the code through FindPwdPresent. Results come back through onResult and are
 * told apart by request type. A code request stores the account bound to the phone and starts a
 * 60-second countdown on the request button; a confirmed code sends account, phone and code to the
 * reset-password screen. When initViews rebuilds the views, the phone from saveState, the field
 * focus recorded by onFocusChanged and any running countdown are put back. The root area and the
 * customer-service link each fetch a URL that is opened with an ACTION_VIEW intent.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.sdk.app.network.entity.request.KefuUrlRequest;
import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.UrlResponse;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetServicerUrlModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.response.AccountResponse;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.presenter.FindPwdPresent;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;
import com.dorvolin.sdk.util.ValidateUtil;
import com.dorvolin.sdk.widget.EditTextFocusListener;
import com.dorvolin.sdk.widget.Min77EditText;

import java.util.Timer;

public class FindPwdLayout extends BaseLayout implements BasePresent, EditTextFocusListener{
	private BaseModel servicerUrlModel;
	/**
	 * 请求验证码
	 */
	public static final int TYPE_REQUIRE_CODE = 1;

	/**
	 * 提交验证码
	 */
	public static final int TYPE_CONFIRM_RESET = 2;
	/**
	 * Seconds left on the code-request countdown: set to 60 by startCountdown, decremented by
	 * CountdownTick on the main thread, and read by restoreState to redraw the button.
	 */
	int countdownSeconds;
	/**
	 * Bound to the main looper in the constructor; FindPwdCountdownTask posts each tick here so
	 * the button is changed on the UI thread.
	 */
	Handler mainHandler;

	private com.dorvolin.sdk.ui.dialog.LoginDialog callback;

	/**
	 * Type of the last request sent, passed on by cancelRequest; stays 0 until a request has been
	 * sent.
	 */
	private int lastRequestType;

	/**
	 * 存储焦点位置，用于恢复焦点
	 */
	private String focusedField;

	/**
	 * 存储手机号，用于恢复输入内容
	 */
	private String savedPhone;

	/**
	 * Resource ids resolved by name on the first initViews and cached; 0 marks an id not yet
	 * looked up.
	 */
	private int layoutId;
	private int backIvId;
	private int phoneEtId;
	private int codeEtId;
	private int requireCodeBtnId;
	private int confirmBtnId;
	private int gmIvId;

	/**
	 * 返回图标
	 */
	private ImageView backImage;
	/**
	 * 手机号输入框
	 */
	private Min77EditText phoneInput;
	/**
	 * 验证码输入框
	 */
	private Min77EditText codeInput;
	/**
	 * 请求验证码按钮
	 */
	Button requireCodeButton;
	/**
	 * 确定按钮，提交修改
	 */
	private Button confirmButton;
	/**
	 * GM在线客服链接入口
	 */
	private TextView customerServiceText;

	private BaseModel systemInfoModel;
	private RelativeLayout rootLayout;

	/**
	 * 存储返回的账号
	 */
	private String boundAccount;

	private Activity hostActivity;

	public FindPwdLayout(com.dorvolin.sdk.ui.dialog.LoginDialog callback, Activity activity) {
		super(activity);
		hostActivity = activity;
		// Created once per layout, before any countdown can be started.
		mainHandler = new Handler(Looper.getMainLooper());
		this.callback = callback;
	}

	/**
	 * 校验验证码
	 */
	private void submitResetPassword(String phone, String code) {
		// Only the code is checked here, because the one caller, confirmReset, has already
		// validated the phone; the code is sent as typed, since trimming in isCodeValid changes
		// only its local copy.
		if(isCodeValid(code)) {
			lastRequestType = TYPE_CONFIRM_RESET;
			findPwdPresenter.checkCode(phone, code);
		}
	}

	/**
	 * 校验手机号
	 *
	 * @param phoneNumber 手机号
	 */
	private boolean isPhoneValid(String phoneNumber) {
		// Shows one toast for the first rule that fails: empty after trimming, then the
		// ValidateUtil format check. Example: "   " gives the empty-phone toast and returns false.
		boolean valid = true;
		phoneNumber = phoneNumber.trim();
		if(TextUtils.isEmpty(phoneNumber)) {
			valid = false;
			ToastUtil.showResourceToast(context, "min77_phone_empty_error");
		} else if(!ValidateUtil.isPhoneNumber(phoneNumber)) {
			valid = false;
			ToastUtil.showResourceToast(context, "min77_phone_format_error");
		}
		return valid;
	}

	/**
	 * 检验验证码是否合法
	 *
	 * @param code 验证码
	 */
	private boolean isCodeValid(String code) {
		boolean valid = true;
		// Whitespace-only input counts as empty; the trim affects only this local copy.
		code = code.trim();
		if(TextUtils.isEmpty(code)) {
			valid = false;
			ToastUtil.showResourceToast(context, "min77_phone_code_empty_error");
		}
		return valid;
	}

	/**
	 * 判断手机号是否绑定了账号
	 */
	private boolean isAccountBound(String account) {
		// An empty or null account also covers a confirm with no earlier code request from this
		// layout; the toast is shown and the reset page is not opened.
		boolean bound = true;
		if(TextUtils.isEmpty(account)) {
			bound = false;
			ToastUtil.showResourceToast(context, "min77_find_pwd_no_bind_account");
		}
		return bound;
	}

	/**
	 * 请求验证码
	 */
	private void requireCode() {
		LogUtil.debug("FindPwdLayout doRequireCode() called");
		String phoneNumber = phoneInput.getInputText().trim();
		if(isPhoneValid(phoneNumber)) {
			// Recorded before the request goes out so that cancelRequest can target it while it
			// runs.
			lastRequestType = TYPE_REQUIRE_CODE;
			findPwdPresenter.requireCode(phoneNumber);
		}
	}

	/**
	 * 确定修改密码
	 */
	private void confirmReset() {
		String code = codeInput.getInputText();
		// The typed phone number, not the stored account, is what is sent with the code.
		String phone = phoneInput.getInputText().trim();
		// The phone is checked before the code, so each press shows at most one validation toast.
		if(isPhoneValid(phone)) {
			submitResetPassword(phone, code);
		}
	}

	/**
	 * 打开客服的链接地址
	 */
	private void openCustomerService() {
		// Builds a new request and model on every tap; the URL arrives in onModelSuccesses under
		// the "GetServicerURLResponseData" tag.
		KefuUrlRequest servicerUrlRequest = new KefuUrlRequest(context);
		servicerUrlModel = new GetServicerUrlModel(this, servicerUrlRequest);
		servicerUrlModel.executeTask();
	}

	private void backToLoginPage() {
		// Detaches from the presenter and saves the phone before the dialog swaps screens, so
		// restoreState can refill the phone if this layout is shown again.
		findPwdPresenter.detachListener(this);
		saveState();
		callback.showLoginPage();
	}

	private void backToPasswordLogin() {
		findPwdPresenter.detachListener(this);
		saveState();
		callback.showPasswordLogin();
	}


	private void startCountdown() {
		// Each call creates a new Timer; the first tick fires at once (delay 0) and then every
		// 1000 ms, until the tick that finds 0 cancels this timer.
		final Timer timer = new Timer();
		countdownSeconds = 60;
		timer.schedule(new FindPwdCountdownTask(this, timer), 0, 1000);
	}

	/**
	 * Branches only on the error code and ignores reqType, so code-request and confirm failures
	 * are reported the same way.
	 */
	@Override
	public void onFailure(int reqType, com.dorvolin.sdk.entity.Error error) {
		if(-1010 == error.getCode()) {
			// 网络异常
			if(TextUtils.isEmpty(error.getMsg())) {
				// 没有网络
				ToastUtil.showToast(context, "网络无法连接，请检查网络");
			} else {
				// 网络异常返回
				ToastUtil.showToast(context, "网络异常，HTTP-Code:" + error.getMsg());
			}
		} else if(-1002 == error.getCode()) {
			// 取消请求任务
			LogUtil.info("user cancel the task");
		} else {
			ToastUtil.showToast(context, error.getMsg());
		}
	}

	/**
	 * The require-code branch casts the response to AccountResponse, so that request must deliver
	 * one.
	 */
	@Override
	public void onResult(int reqType, BaseResponse baseResponse) {
		LogUtil.debug("require code successfully, so disable the button");
		// reqType tells the two requests apart. A code request keeps the returned account as
		// boundAccount; a confirm uses it to decide whether to go on to the reset page.
		if(TYPE_REQUIRE_CODE == reqType) {
			boundAccount = ((AccountResponse) baseResponse).getAccount();
			startCountdown();
		} else if(TYPE_CONFIRM_RESET == reqType) {
			//检出手机号是否绑定账号
			if(isAccountBound(boundAccount)) {
				findPwdPresenter.detachListener(this);
				saveState();
				// Passes the account, phone and code to the reset-password page. They are read here, before
				// any view is rebuilt.
				callback.showResetPwd(boundAccount, phoneInput.getInputText().trim(),codeInput.getInputText());
			}
		}
	}

	/**
	 * Records focus gains only; losing focus keeps the last value, and restoreState falls back to
	 * the phone field when no value is recorded.
	 */
	@Override
	public void onFocusChanged(View v, boolean isFocusGained) {
		if(phoneInput == v) {
			if(isFocusGained) {
				focusedField = "phone";
			}
		} else if(codeInput == v) {
			if(isFocusGained) {
				focusedField = "code";
			}
		}
	}

	@Override
	public void attachView(View view) {

	}

	@Override
	public void detachView() {

	}

	@Override
	protected void initViews() {
		// setContentView runs before the lookups because the views are found in the layout it has
		// just set.
		if(0 == layoutId) {
			layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_findpwd");
		}
		callback.setContentView(layoutId);
		if(0 == backIvId) {
			backIvId = ResourceUtil.getIdIdentifier(context, "find_pwd_back_iv");
		}
		if(0 == phoneEtId) {
			phoneEtId = ResourceUtil.getIdIdentifier(context, "find_pwd_phone_et");
		}
		if(0 == codeEtId) {
			codeEtId = ResourceUtil.getIdIdentifier(context, "find_pwd_code_et");
		}
		if(0 == requireCodeBtnId) {
			requireCodeBtnId = ResourceUtil.getIdIdentifier(context, "find_pwd_require_code_btn");
		}
		if(0 == confirmBtnId) {
			confirmBtnId = ResourceUtil.getIdIdentifier(context, "find_pwd_confirm_btn");
		}
		if(0 == gmIvId) {
			gmIvId = ResourceUtil.getIdIdentifier(context, "find_pwd_gm_iv");
		}
		backImage = callback.findViewById(backIvId);
		phoneInput = callback.findViewById(phoneEtId);
		codeInput = callback.findViewById(codeEtId);
		requireCodeButton = callback.findViewById(requireCodeBtnId);
		confirmButton = callback.findViewById(confirmBtnId);
		customerServiceText = callback.findViewById(gmIvId);
		// This id is looked up by name on every call and is not cached.
		rootLayout=callback.findViewById(ResourceUtil.getIdIdentifier(hostActivity,"tb_ling_login"));
		phoneInput.setOnEtFocusChangeListener(this);
		codeInput.setOnEtFocusChangeListener(this);

		backImage.setOnClickListener(this);
		requireCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		customerServiceText.setOnClickListener(this);
		rootLayout.setOnClickListener(this);

		// Runs last, after every view is bound, so the saved phone, focus and countdown go into
		// the new views.
		restoreState();
	}

	@Override
	public void cancelTask(int reqType) {

	}

	private FindPwdPresent findPwdPresenter;

	@Override
	protected void initPresenter() {
		// The presenter is created once and reused; the listener is attached on every call.
		if(null == findPwdPresenter) {
			findPwdPresenter = new FindPwdPresent(context);
		}
		findPwdPresenter.attachListener(this);
	}

	@Override
	protected void saveState() {
		// Only the phone text is kept; the code field is not saved.
		savedPhone = phoneInput.getInputText();
	}

	@Override
	protected void restoreState() {
		if(!TextUtils.isEmpty(savedPhone)) {
			phoneInput.setInputText(savedPhone);
		}
		if("code".equals(focusedField)) {
			codeInput.requestEtFocus();
		} else {
			phoneInput.requestEtFocus();
		}
		// Redraws a running countdown at once instead of waiting for the next tick; at 0 the
		// button keeps whatever state the freshly set layout gives it.
		if(countdownSeconds > 0) {
			requireCodeButton.setEnabled(false);
			requireCodeButton.setText(countdownSeconds + "s");
		}
	}

	@Override
	protected void cancelRequest() {
		// Cancels the request type sent last, or passes 0 if no request has been sent.
		findPwdPresenter.cancelTask(lastRequestType);
	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void onClick(View v) {
		if(backImage == v) {
			StatisticsUtil.logEvent(hostActivity,"找回密码页_后退");
			LogUtil.info("123:找回密码页_后退");
			// Back goes to the login page when loginFlag is "1", and to the password login page
			// otherwise.
			if(Constants.loginFlag.equals("1")){
				backToLoginPage();
			}else{
				backToPasswordLogin();
			}
		} else if(customerServiceText == v) {
			openCustomerService();
			StatisticsUtil.logEvent(hostActivity,"找回密码页_在线客服");
			LogUtil.info("123:找回密码页_在线客服");

		} else if(confirmButton == v) {
			confirmReset();
			StatisticsUtil.logEvent(hostActivity,"找回密码页_确定");
			LogUtil.info("123:找回密码页_确定");
		} else if(requireCodeButton == v) {
			StatisticsUtil.logEvent(hostActivity,"找回密码页_获取验证码");
			LogUtil.info("123:找回密码页_获取验证码");
			requireCode();
		}else if(rootLayout==v){
			// Each tap on the root area starts a new system-info request, and onModelSuccesses
			// opens the URL it returns.
			AppInfoRequest systemInfoRequest=new AppInfoRequest(activity);
			systemInfoModel=new GetSystemInfoModel(this,systemInfoRequest);
			systemInfoModel.executeTask();

		}
	}

	@Override
	public void onModelFail(Error error) {

	}

	@Override
	public void onModelSuccess(ResponseData data) {

	}

	@Override
	public void onModelSuccesses(ResponseData data, String tag) {
		// Both tags open a URL with ACTION_VIEW; any exception, such as a failed cast, a null tag
		// or no activity to handle the intent, is caught and only logged at debug level.
		try {
			if(tag.equals("GetServicerURLResponseData")) {
				UrlResponse urlResponse = (UrlResponse) data;
				// The service URL is stored in Constants.serviceUrl and read back to build the
				// VIEW intent.
				Constants.setServiceUrl(urlResponse.getUrl());
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(Constants.serviceUrl);
				intent.setData(content_url);
				activity.startActivity(intent);
			} else if(tag.equals("GetSystemInfoResponseData")){
				GetSystemInfoResponseData systemInfoResponseData= (GetSystemInfoResponseData) data;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(systemInfoResponseData.getUrl()));
				activity.startActivity(intent);
			}
		} catch(Exception e) {
			LogUtil.debug("NetworkTocrash:FindPwdLayout");
		}
	}


}
