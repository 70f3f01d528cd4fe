/*
 * Runs the phone-number entry screen inside a LoginDialog and routes the user to the next screen
 * from a server check of the number. The login button sends the typed text to a
 * CheckUserNameModel, and onModelSuccesses reads the reply. On success it stores the number in
 * Constants.loginPhone and opens either phone registration or phone-bound login. The navigation
 * helpers share one order: detach from the LoginPresent, save the typed username, then ask the
 * controller to swap the content. restoreState refills the fields from presetUsername or
 * savedUsername after initViews binds the views, and a drop-down list offers earlier usernames.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.dorvolin.sdk.app.network.entity.request.CheckUsernameRequestData;
import com.dorvolin.sdk.app.network.entity.response.CodeResponseData;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.CheckUserNameModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.GetPasCallback;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.presenter.LoginPresent;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;
import com.dorvolin.sdk.widget.EditTextDropListener;
import com.dorvolin.sdk.widget.EditTextFocusListener;
import com.dorvolin.sdk.widget.Min77EditText;
import com.dorvolin.sdk.widget.Min77WithPasswordEditText;

import java.util.List;
import java.util.Map;

/**
 * Registers itself as every listener it needs (clicks, list items, model results, presenter
 * responses, password callback, drop toggle and focus), so each callback tells its sources apart
 * by comparing the view or tag it receives.
 */
public class AccountLoginLayout extends BaseLayout implements AdapterView.OnItemClickListener, BasePresent,
		GetPasCallback, EditTextDropListener, EditTextFocusListener {
	private BaseModel checkUsernameModel;
	private BaseModel systemInfoModel;
	private RelativeLayout tbLingLogin;
	private LoginPresent presenter;
	/**
	 * Maps a username to its stored password; onItemClick reads it, and a stored single space is
	 * shown as an empty password.
	 */
	private Map historyMap;
	private ArrayAdapter historyAdapter;
	/**
	 * Usernames shown in the drop-down, in adapter order; the entry picked last is taken out of
	 * this list and held in lastSelected instead.
	 */
	private List historyList;
	int keyboardShown = 0;
	/**
	 * Username last picked from the drop-down, kept outside historyList; the empty string means
	 * none, and it must never be null because equals is called on it.
	 */
	private String lastSelected = "";
	private String savedUsername;
	/**
	 * Either "username" or "pwd", set by onFocusChanged and read by restoreState to decide which
	 * field gets focus again.
	 */
	private String focusField;
	/**
	 * Applied once by restoreState; saveState clears it so that coming back to this screen neither
	 * refills the field nor adds the account to AccountStore again.
	 */
	private String presetUsername;

	/**
	 * Resource ids are resolved by name on the first initViews only; zero means not yet resolved.
	 */
	private int layoutId;
	private int usernameEtId;
	private int dropLayoutId;
	private int dropListId;
	private int pwdEtId;
	private int loginBtnId;
	private int registerTvId;
	private int findPwdTvId;
	private LinearLayout backLayout;
	private Activity hostActivity;
	RelativeLayout rootLayout;

	private Min77WithPasswordEditText usernameEt;
	private LinearLayout dropDownLayout;
	private ListView dropListView;
	private Button loginBtn;
	private TextView registerTv;
	private TextView findPwdTv;
	Min77EditText pwdEt;
	private LoginDialog controller;

	public AccountLoginLayout(LoginDialog controller, Activity activity) {
		super(activity);
		hostActivity = activity;
		this.controller = controller;
	}

	/**
	 * The password is checked only if the username passes, so a failing pair shows a single toast.
	 */
	private boolean validateCredentials(String username, String password) {
		if (!checkUsername(username)) {
			return false;
		}

		if (!checkPassword(password)) {
			return false;
		}

		return true;
	}

	@Override
	public void attachView(View newView) {

	}

	@Override
	public void detachView() {

	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void cancelTask(int taskId) {
	}

	/**
	 * Trims before the emptiness check, so input of only spaces counts as empty; the value must
	 * not be null, since trim would throw.
	 */
	private boolean checkUsername(String username) {
		if (TextUtils.isEmpty(username.trim())) {
			ToastUtil.showResourceToast(context, "min77_username_empty_error");
			return false;
		}

		return true;
	}

	private boolean checkPassword(String password) {
		if (TextUtils.isEmpty(password.trim())) {
			ToastUtil.showResourceToast(context, "min77_password_error");
			return false;
		}
		return true;
	}

	/**
	 * Each navigation helper keeps this order: detaching first stops presenter results from
	 * reaching a screen that is being replaced, and saveState captures the field before the
	 * controller sets other content.
	 */
	private void goToChooseLogin() {
		presenter.detachListener(this);
		saveState();
		controller.showChooseLogin();
	}

	private void goToFindPwd() {
		presenter.detachListener(this);
		saveState();
		controller.showFindPwd();
	}

	private void goToRegister() {
		presenter.detachListener(this);
		saveState();
		controller.showAccountDialog();
	}

	private void backToChooseLogin() {
		presenter.detachListener(this);
		saveState();
		controller.showChooseLogin();
	}

	private void goToPhoneRegister() {
		presenter.detachListener(this);
		saveState();
		controller.showPhoneRegister();
	}

	private void goToPhoneBoundLogin() {
		presenter.detachListener(this);
		saveState();
		controller.showPhoneLogin();
	}

	/**
	 * Validates both fields before asking the presenter to log in; if either check fails, no
	 * request is made.
	 */
	private void submitLogin() {
		String username = usernameEt.getInputText();
		String password = pwdEt.getInputText();
		if (validateCredentials(username, password)) {
			presenter.login(username, password);
		}
	}

	@Override
	public void onFailure(int requestType, com.dorvolin.sdk.entity.Error error) {
		// Code -1010 is a network error: an empty message gives the generic no-connection toast,
		// otherwise the message is shown as the HTTP code.
		if (-1010 == error.getCode()) {
			Log.e(",,,,,,",error.getMsg() + "");
			if (TextUtils.isEmpty(error.getMsg())) {
				ToastUtil.showToast(context, "网络无法连接，请检查网络");
			} else {
				ToastUtil.showToast(context, "网络异常，HTTP-Code:" + error.getMsg());
			}

		} else if (-1002 == error.getCode()) {
			// Code -1002 is a cancelled task; it is only logged, so cancelling shows no toast.
			LogUtil.info("user cancel the task");
		} else {
			ToastUtil.showToast(context, error.getMsg());
		}
	}

	@Override
	public void onResult(int requestType, BaseResponse result) {
		// Detaches before handing over so later responses do not come back here; the result is
		// cast to LoginResponseData, so any other response type fails with a ClassCastException.
		presenter.detachListener(this);
		controller.handleLoginResponse((LoginResponseData) result);
	}

	@Override
	public void onFocusChanged(View view, boolean hasFocus) {
		// Only gaining focus is recorded, so focusField keeps the last field that took focus even
		// after it loses it.
		if (usernameEt == view) {
			if (hasFocus) {
				focusField = "username";
			}
		} else if (pwdEt == view) {
			if (hasFocus) {
				focusField = "pwd";
			}
		}
	}

	/**
	 * Takes effect only if set before initViews runs restoreState.
	 */
	public void setPresetUsername(String username) {
		presetUsername = username;
	}

	@Override
	public void onDropStateChanged(View view, boolean dropOn) {
		LogUtil.debug("dropOn = " + dropOn);
		if (dropOn) {
			// When the list opens, the held name goes back to the top only if it is non-empty and
			// differs from the field. For example, lastSelected "a" with "b" typed puts "a" back
			// at index 0 and clears lastSelected; with "a" still typed it stays out of the list.
			if (!lastSelected.equals(usernameEt.getInputText()) && !TextUtils.isEmpty(lastSelected)) {
				historyList.add(0, lastSelected);
				lastSelected = "";
				historyAdapter.notifyDataSetChanged();
			}
			dropDownLayout.setVisibility(View.VISIBLE);
		} else {
			dropDownLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 视图初始化
	 */
	@Override
	protected void initViews() {
		if (0 == layoutId) {
			layoutId = ResourceUtil.getLayoutIdentifier(context, "min77_phone_number_check");
		}

		// The layout must be set on the controller before any findViewById below, because the
		// views come from it.
		controller.setContentView(layoutId);

		if (0 == usernameEtId) {
			usernameEtId = ResourceUtil.getIdIdentifier(context, "login_username_et");
		}

		if (0 == dropLayoutId) {
			dropLayoutId = ResourceUtil.getIdIdentifier(context, "login_drop_username_ll");
		}

		if (0 == dropListId) {
			dropListId = ResourceUtil.getIdIdentifier(context, "login_drop_username_lv");
		}

		if (0 == pwdEtId) {
			pwdEtId = ResourceUtil.getIdIdentifier(context, "login_pwd_et");
		}

		if (0 == loginBtnId) {
			loginBtnId = ResourceUtil.getIdIdentifier(context, "login_login_btn");
		}

		if (0 == registerTvId) {
			registerTvId = ResourceUtil.getIdIdentifier(context, "login_register_tv");
		}

		if (0 == findPwdTvId) {
			findPwdTvId = ResourceUtil.getIdIdentifier(context, "login_find_pwd_tv");
		}

		rootLayout = (RelativeLayout) controller.findViewById(ResourceUtil.getIdIdentifier(context, "login_layout"));
		// 监听布局变化
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		usernameEt = (Min77WithPasswordEditText) controller.findViewById(usernameEtId);
		// The password callback delivers to onSuccess, which fills the password field.
		usernameEt.setIsUserNameEditTextInit();
		usernameEt.setGetPasCallback(this);
		dropDownLayout = (LinearLayout) controller.findViewById(dropLayoutId);
		dropListView = (ListView) controller.findViewById(dropListId);
		pwdEt = (Min77EditText) controller.findViewById(pwdEtId);
		loginBtn = (Button) controller.findViewById(loginBtnId);
		backLayout = (LinearLayout) controller.findViewById(ResourceUtil.getIdIdentifier(context, "back"));
		registerTv = (TextView) controller.findViewById(registerTvId);
		findPwdTv = (TextView) controller.findViewById(findPwdTvId);
		tbLingLogin = (RelativeLayout) controller.findViewById(ResourceUtil.getIdIdentifier(hostActivity, "tb_ling_login"));
		// All click sources share this listener; onClick tells them apart by identity.
		loginBtn.setOnClickListener(this);
		registerTv.setOnClickListener(this);
		findPwdTv.setOnClickListener(this);
		tbLingLogin.setOnClickListener(this);
		pwdEt.setOnEtFocusChangeListener(this);
		dropListView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
		// restoreState needs the views and listeners bound above; the focus requests after it
		// leave the last request on the password field.
		restoreState();
		pwdEt.setFocusable(true);
		pwdEt.setFocusableInTouchMode(true);
		pwdEt.requestFocus();
		pwdEt.requestFocusFromTouch();

	}

	@Override
	protected void saveState() {
		// Only the username text is kept; the password field is not saved.
		savedUsername = usernameEt.getInputText();
		presetUsername = "";
	}

	@Override
	protected void restoreState() {
		// A preset username fills the field, clears the password and is added to AccountStore; a
		// non-empty savedUsername then overwrites the field. With preset "x" and saved "y", the
		// field ends up showing "y".
		if (!TextUtils.isEmpty(presetUsername)) {
			usernameEt.setInputText(presetUsername);
			pwdEt.setInputText("");
			pwdEt.requestEtFocus();

			AccountStore.addAccount(context, presetUsername);
		}

		if (!TextUtils.isEmpty(savedUsername)) {
			usernameEt.setInputText(savedUsername);
		}

		if ("pwd".equals(focusField)) {
			pwdEt.requestEtFocus();
		} else {
			usernameEt.requestEtFocus();
		}
	}

	@Override
	protected void cancelRequest() {
		presenter.cancelTask(1);
	}

	@Override
	protected void initPresenter() {
		// The presenter is created once and reused, but the listener is attached on every call
		// because every navigation helper detaches it.
		if (null == presenter) {
			presenter = new LoginPresent(context);

		}

		presenter.attachListener(this);
	}

	/**
	 * <p>处理onClick事件</p>
	 */
	@Override
	public void onClick(View view) {
		if (registerTv == view) {
			goToRegister();
			StatisticsUtil.logEvent(hostActivity, "用户登录_注册账号");
		} else if (loginBtn == view) {
			// The button does not log in directly: it checks the typed number with a new
			// CheckUserNameModel, and the reply comes back to onModelSuccesses under the tag
			// "CheckUserNameResponseData".
			CheckUsernameRequestData checkUsernameRequestData = new CheckUsernameRequestData(activity,usernameEt.getInputText());
			checkUsernameModel = new CheckUserNameModel(this, checkUsernameRequestData);
			checkUsernameModel.executeTask();
			StatisticsUtil.logEvent(hostActivity, "手机账号登录_手机号输入页_下一步");
			LogUtil.info("123:手机账号登录_手机号输入页_下一步");
		} else if (findPwdTv == view) {
			// The login flag is set in Constants before moving to the find-password screen.
			Constants.setLoginFlag("2");
			goToFindPwd();
			StatisticsUtil.logEvent(hostActivity, "用户登录_找回密码");
		}else if(tbLingLogin == view){
			// Asks for system info; onModelSuccesses then opens the returned service URL with a
			// VIEW intent.
			AppInfoRequest appInfoRequest = new AppInfoRequest(activity);
			systemInfoModel = new GetSystemInfoModel(this,appInfoRequest);
			systemInfoModel.executeTask();
		}else if (backLayout == view) {
			goToChooseLogin();
			StatisticsUtil.logEvent(hostActivity, "手机账号登录_手机号输入页_返回");
			LogUtil.info("123:手机账号登录_手机号输入页_返回");
		}
	}

	@Override
	public void onItemClick(AdapterView av, View view, int index, long l) {
		// Reads the password for the clicked name before the entry is removed from the list below.
		String username = (String) historyList.get(index);
		String pwd = (String) historyMap.get(username);

		usernameEt.setInputText(username);
		usernameEt.closeDropOn();
		pwd = pwd.equals(" ") ? "" : pwd;
		pwdEt.setInputText(pwd);
		dropDownLayout.setVisibility(View.GONE);
		// The picked name leaves the list and any earlier pick returns to the top. From [a,b,c]
		// with nothing held, picking b gives [a,c] holding b; picking c next gives [b,a] holding
		// c.
		username = (String) historyList.remove(index);
		if (!TextUtils.isEmpty(lastSelected)) {
			historyList.add(0, lastSelected);
		}
		lastSelected = username;
		historyAdapter.notifyDataSetChanged();
		pwdEt.setFocusable(true);
		pwdEt.setFocusableInTouchMode(true);
		pwdEt.requestFocus();
		pwdEt.requestFocusFromTouch();

	}

	@Override
	public void onModelSuccesses(final ResponseData responseData, final String tag) {

		try{
			// Replies are routed by tag; any exception in either branch, such as a failed cast or
			// a missing field, is swallowed and shows no message.
			if (tag.equals("GetSystemInfoResponseData")) {
				GetSystemInfoResponseData systemInfoResponse = (GetSystemInfoResponseData) responseData;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(systemInfoResponse.getServiceUrl()));
				hostActivity.startActivity(intent);
			}else if(tag.equals("CheckUserNameResponseData")){
				CodeResponseData codeResponseData = (CodeResponseData)responseData;
				// A state of "1" means the check succeeded. The number is then kept in Constants
				// for the next screen, which reads Constants.loginPhone. Code "-1" opens phone
				// registration, "0" opens phone-bound login, and any other code shows a toast.
				if(codeResponseData.getStates().equals("1")){
					Constants.setLoginPhone(usernameEt.getInputText());
					if(codeResponseData.getCode().equals("-1")){
						goToPhoneRegister();
					}else if(codeResponseData.getCode().equals("0")){
						goToPhoneBoundLogin();
					}else{
						Toast.makeText(hostActivity,"该手机号已绑定用户",Toast.LENGTH_LONG).show();
					}

				}else{
					Toast.makeText(hostActivity,codeResponseData.getMsg(),Toast.LENGTH_LONG).show();
				}

			}
		}catch (Exception e) {
		}
	}

	@Override
	public void onModelSuccess(ResponseData responseData) {

	}

	@Override
	public void onModelFail(Error error) {

	}

	@Override
	public void onSuccess(String password) {
		// Called back by the username field through GetPasCallback to fill in the matching
		// password.
		pwdEt.setInputText(password);
	}
}
