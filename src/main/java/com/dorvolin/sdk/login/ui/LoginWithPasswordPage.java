/*
 * Builds the account-and-password login screen inside a LoginDialog and forwards its actions.
 * initPresenter and initViews must run before any click, because onClick and the navigation
 * helpers use the presenter and the views they set up. A login click is validated locally, then
 * sent through LoginPresent; onResult passes the response to the dialog and onFailure shows a
 * toast. The username drop-down list, the focus callbacks and the GetPasCallback fill the two
 * fields. saveState and restoreState keep the typed name and the last focused field while the
 * dialog shows other pages.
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

import com.dorvolin.sdk.app.network.entity.request.AppInfoRequest;
import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.GetSystemInfoModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.GetPasCallback;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.presenter.LoginPresent;
import com.dorvolin.sdk.ui.dialog.LoginDialog;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.widget.EditTextDropListener;
import com.dorvolin.sdk.widget.EditTextFocusListener;
import com.dorvolin.sdk.widget.Min77EditText;
import com.dorvolin.sdk.widget.Min77WithPasswordEditText;

import java.util.List;
import java.util.Map;

/**
 * Login page that validates the typed account and password, hands them to LoginPresent, and moves
 * to the register, password recovery or choose-login pages; every move away detaches the presenter and
 * saves the typed username first.
 */
public class LoginWithPasswordPage extends BaseLayout implements AdapterView.OnItemClickListener,
		BasePresent, GetPasCallback, EditTextDropListener,
		EditTextFocusListener {

	private LoginDialog controller;
	private static final String USERNAME_EMPTY_ERROR_RES_NAME = "min77_username_empty_error";
	private static final String SYSTEM_WHITE_BG_RES_NAME = "back";
	private static final String PASSWORD_EMPTY_ERROR_RES_NAME = "min77_password_error";

	private int layoutId;
	/**
	 * Static so the static tryAutoLogin can reach it; it and loginButton hold the views of the
	 * page whose initViews ran last.
	 */
	private static Min77WithPasswordEditText usernameEditText;
	private int usernameEditTextId;
	Min77EditText passwordEditText;
	private int passwordEditTextId;
	private int loginButtonId;
	private static Button loginButton;
	private LinearLayout dropUsernameLayout;
	private int dropUsernameLayoutId;

	private ListView dropUsernameList;
	private int dropUsernameListId;

	/**
	 * Read by onItemClick by position; passwordByAccount maps each account name to its stored
	 * password, where a single space means no password.
	 */
	private List accountList;
	private Map passwordByAccount;
	private ArrayAdapter accountAdapter;

	// 最后下拉列表选中的那个元素
	private String lastSelectedAccount = "";

	private int findPasswordTextViewId;
	private TextView findPasswordTextView;

	private int registerTextViewId;
	private TextView registerTextView;

	private LinearLayout backLayout;// 返回
	private RelativeLayout thirdPartyLayout;
	private BaseModel thirdPartyModel;
	private static Activity currentActivity;
	RelativeLayout rootLayout;

	/*
	 * 用于登录界面软键盘隐藏与显示监听
	 */
	int keyboardShown = 0;

	// 之前保存的用户名
	private String savedUsername;

	private String prefillName;

	// 刚获得焦点的
	private String lastFocusedField;

	public LoginWithPasswordPage(LoginDialog controller, Activity activity) {
		super(activity);
		currentActivity= activity;
		this.controller = controller;
	}

	/*
	 * 验证用户输入的合法性
	 */
	private boolean validateCredentials(String username, String password) {
		// The && stops at a failed username check, so at most one error toast is shown.
		return validateUsername(username) && validatePassword(password);
	}

	/*
	 * 验证用户名
	 */
	private boolean validateUsername(String username) {
		boolean passed = true;

		// Trimming makes a name made only of spaces count as empty.
		if (TextUtils.isEmpty(username.trim())) {
			passed = false;
			ToastUtil.showResourceToast(context, USERNAME_EMPTY_ERROR_RES_NAME);
		}
		return passed;
	}

	/*
	 * 验证密码
	 */
	private boolean validatePassword(String password) {
		boolean passed = true;
		if (TextUtils.isEmpty(password.trim())) {
			passed = false;
			ToastUtil.showResourceToast(context, PASSWORD_EMPTY_ERROR_RES_NAME);
		}
		return passed;
	}

	/**
	 * 尝试自动登录
	 */
	public static void tryAutoLogin() {
		// Needs the constructor and initViews to have run, because it reads the static activity,
		// username field and login button. The flags are stored in two preference files under the
		// currently typed username.
		try {
			SharedPreferences oneTimeLoginInfo = currentActivity
					.getSharedPreferences("autoLoginInfo", Context.MODE_PRIVATE);
			String autoLoginFlag = oneTimeLoginInfo.getString(
					usernameEditText.getInputText(), "null");
			SharedPreferences isFirstLoginInfo = currentActivity
					.getSharedPreferences("isFirstLogin", Context.MODE_PRIVATE);
			String isFirstLogin = isFirstLoginInfo.getString(
					usernameEditText.getInputText(), "0");
			// Logs in by simulating a tap only when both flags are "1". A missing autoLoginInfo
			// entry returns the default text "null" and is stored as "0"; any other value leaves
			// the stored flags unchanged.
			if (autoLoginFlag.equals("1") && isFirstLogin.equals("1")) {
				loginButton.performClick();
			} else if (autoLoginFlag.equals("null")) {
				SharedPreferences auoSharedPreferences = currentActivity
						.getSharedPreferences("autoLoginInfo",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = auoSharedPreferences.edit();// 获取编辑器
				editor.putString(usernameEditText.getInputText(), "0");// 1 自动登录 0手动登录
				editor.commit();
			}
		} catch (Exception e) {
		}

	}

	/*
	 * 点击返回键
	 */
	private void goBack() {
		// Detaches from the presenter and saves the typed name before the dialog swaps pages;
		// goToFindPassword, goToRegister and returnToPrevious follow the same order.
		presenter.detachListener(this);
		saveState();

		controller.showChooseLogin();
	}

	/*
	 * 前去找回密码界面
	 */
	private void goToFindPassword() {
		presenter.detachListener(this);
		saveState();
		controller.showFindPwd();
	}

	/*
	 * 前去注册
	 */
	private void goToRegister() {
		presenter.detachListener(this);
		saveState();
		controller.showAccountDialog();
	}

	/*
	 * 直接走
	 */
	private void returnToPrevious() {
		presenter.detachListener(this);
		saveState();
		controller.showChooseLogin();
	}

	/**
	 * Nothing is sent unless both fields pass validation; the result comes back later through
	 * onResult or onFailure.
	 */
	private void submitLogin() {
		String username = usernameEditText.getInputText();
		String password = passwordEditText.getInputText();

		// 执行验证合法性
		if (!validateCredentials(username, password)) {
			return;
		}

		// 通过合法性验证后提交登录
		presenter.login(username, password);
	}

	/**
	 * Created once in initPresenter and reused; initPresenter attaches this page as the listener
	 * again on each call.
	 */
	private LoginPresent presenter;

	@Override
	public void onFailure(int request, com.dorvolin.sdk.entity.Error object) {
		// Code -1010 gets a network toast, which includes the message when there is one. Code
		// -1002 is only logged, and every other code shows the server message as a toast.
		if (-1010 == object.getCode()) {
			// Concatenating with "" turns a null message into the text "null", so the log call
			// never throws.
			Log.e(",,,,,,", "" + object.getMsg());
			if (TextUtils.isEmpty(object.getMsg())) {
				ToastUtil.showToast(context, "网络无法连接，请检查网络");
			} else {
				ToastUtil.showToast(context, "网络异常，HTTP-Code:" + object.getMsg());
			}
		} else if (-1002 == object.getCode()) {
			LogUtil.info("user cancel the task");
		} else {
			ToastUtil.showToast(context, object.getMsg());
		}
	}

	@Override
	public void onResult(int request, BaseResponse object) {
		// Detaches before handing over, and the cast assumes every result sent to this page is a
		// LoginResponseData.
		presenter.detachListener(this);
		controller.handleLoginResponse((LoginResponseData) object);
	}

	@Override
	public void cancelTask(int taskId) {
	}

	@Override
	public void onFocusChanged(View view, boolean hasFocus) {
		// Only gaining focus is recorded, so the field focused last wins.
		if (usernameEditText == view) {
			if (hasFocus) {
				lastFocusedField = "username";
			}
		} else if (passwordEditText == view) {
			if (hasFocus) {
				lastFocusedField = "pwd";
			}
		}
	}

	/*
	 * 设置上次所要提前填充的用户名
	 */
	public void setPrefillName(String prefillName) {
		this.prefillName = prefillName;
	}

	@Override
	protected void initPresenter() {
		// Keeps the existing presenter when the page is set up again.
		if (presenter == null) {
			presenter = new LoginPresent(context);
		}
		presenter.attachListener(this);
	}

	@Override
	protected void initViews() {
		// A zero ID means it has not been looked up yet, so each resource name is resolved only
		// once per page instance.
		if (layoutId == 0) {
			layoutId = ResourceUtil.getLayoutIdentifier(context,
					"min77_login_with_password");
		}
		// The content view must be set before any findViewById below, or the lookups find nothing.
		controller.setContentView(layoutId);

		if (usernameEditTextId == 0) {
			usernameEditTextId = ResourceUtil.getIdIdentifier(context,
					"login_username_et");
		}
		if (dropUsernameLayoutId == 0) {
			dropUsernameLayoutId = ResourceUtil.getIdIdentifier(context,
					"login_drop_username_ll");
		}

		if (dropUsernameListId == 0) {
			dropUsernameListId = ResourceUtil.getIdIdentifier(context,
					"login_drop_username_lv");
		}

		if (passwordEditTextId == 0) {
			passwordEditTextId = ResourceUtil.getIdIdentifier(context,
					"login_pwd_et");
		}

		if (loginButtonId == 0) {
			loginButtonId = ResourceUtil.getIdIdentifier(context,
					"login_login_btn");
		}

		if (registerTextViewId == 0) {
			registerTextViewId = ResourceUtil.getIdIdentifier(context,
					"login_register_tv");
		}

		if (findPasswordTextViewId == 0) {
			findPasswordTextViewId = ResourceUtil.getIdIdentifier(context,
					"login_find_pwd_tv");
		}

		rootLayout = (RelativeLayout) controller
				.findViewById(ResourceUtil.getIdIdentifier(context,
						"login_layout"));
		// Each call to initViews adds another keyboard listener to the newly inflated root layout.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LoginKeyboardListener(this));

		usernameEditText = (Min77WithPasswordEditText) controller
				.findViewById(usernameEditTextId);
		usernameEditText.setIsUserNameEditTextInit();
		usernameEditText.setGetPasCallback(this);
		
		dropUsernameLayout = (LinearLayout) controller.
    			findViewById(dropUsernameLayoutId);
    	dropUsernameList = (ListView) controller
				.findViewById(dropUsernameListId);

		passwordEditText = (Min77EditText) controller
				.findViewById(passwordEditTextId);

		loginButton = (Button) controller.findViewById(loginButtonId);

		backLayout = (LinearLayout) controller
				.findViewById(ResourceUtil.getIdIdentifier(context,
						SYSTEM_WHITE_BG_RES_NAME));

		registerTextView = (TextView) controller.findViewById(registerTextViewId);

		findPasswordTextView = (TextView) controller.findViewById(findPasswordTextViewId);

		thirdPartyLayout = (RelativeLayout) controller.findViewById(
				ResourceUtil.getIdIdentifier(currentActivity, "tb_ling_login"));

		// Every clickable view sends its clicks to onClick, which tells them apart by identity.
		loginButton.setOnClickListener(this);

		registerTextView.setOnClickListener(this);

		findPasswordTextView.setOnClickListener(this);

		thirdPartyLayout.setOnClickListener(this);

		passwordEditText.setOnEtFocusChangeListener(this);

		dropUsernameList.setOnItemClickListener(this);
		
		backLayout.setOnClickListener(this);

		// Runs only after all views are found and listeners set, because it writes to both fields.
		restoreState();

		// These calls come after restoreState, so they are the last focus request made during
		// setup.
		passwordEditText.setFocusable(true);
		passwordEditText.setFocusableInTouchMode(true);
		passwordEditText.requestFocus();
		passwordEditText.requestFocusFromTouch();

	}

	@Override
	protected void saveState() {
		// Clearing prefillName means a prefill is applied on only one restoreState call.
		savedUsername = usernameEditText.getInputText();
		prefillName = "";
	}

	@Override
	protected void restoreState() {

		// 有需要预先填充的用户名时
		if (!TextUtils.isEmpty(prefillName)) {
			usernameEditText.setInputText(prefillName);
			passwordEditText.setInputText("");
			passwordEditText.requestEtFocus();

			AccountStore.rememberAccount(context, prefillName);
		}

		// 当从别的界面后退回来的时候
		if (!TextUtils.isEmpty(savedUsername)) {
			usernameEditText.setInputText(savedUsername);
		}

		// 恢复上次获得焦点的输入框
		if ("pwd".equals(lastFocusedField)) {
			passwordEditText.requestEtFocus();
		} else {
			usernameEditText.requestEtFocus();
		}
	}

	@Override
	protected void cancelRequest() {
		presenter.cancelTask(1);
	}

	@Override
	public void attachView(View contentView) {

	}

	@Override
	public void detachView() {
	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void onClick(View view) {
		if (registerTextView == view) {
			goToRegister();
			StatisticsUtil.logEvent(currentActivity, "账号密码输入登录页_注册账号");
			LogUtil.info("123:账号密码输入登录页_注册账号");
		} else if (loginButton == view) {
			submitLogin();
			StatisticsUtil.logEvent(currentActivity, "账号密码输入登录页_登录");
			LogUtil.info("123:账号密码输入登录页_登录");
		} else if (findPasswordTextView == view) {
			// 为找回密码
			Constants.setLoginFlag("2");
			goToFindPassword();
			StatisticsUtil.logEvent(currentActivity, "账号密码输入登录页_找回密码");
			LogUtil.info("123:账号密码输入登录页_找回密码");
		} else if (thirdPartyLayout == view) {
			// Asks for system info; onModelSuccesses opens the URL it returns in a browser view
			// intent.
			AppInfoRequest appInfoRequest = new AppInfoRequest(activity);
			thirdPartyModel = new GetSystemInfoModel(this, appInfoRequest);
			thirdPartyModel.executeTask();
		} else if (backLayout == view) {
			goBack();
			StatisticsUtil.logEvent(currentActivity, "账号密码输入登录页_后退");
			LogUtil.info("123:账号密码输入登录页_后退");
		}

	}

	@Override
	public void onModelSuccess(ResponseData object) {

	}

	@Override
	public void onModelFail(Error error) {

	}

	@Override
	public void onModelSuccesses(ResponseData object, String requestKey) {
		try {

			// Only responses tagged GetSystemInfoResponseData are handled, and any failure while
			// parsing the URL or starting the activity is swallowed.
			if (requestKey.equals("GetSystemInfoResponseData")) {
				GetSystemInfoResponseData appInfoResponse = (GetSystemInfoResponseData) object;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(appInfoResponse.getUrl()));
				currentActivity.startActivity(intent);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapetrView, View view, int position,
			long id) {
		// Example: with list [a,b,c] and nothing picked before, tapping position 1 fills "b" and
		// leaves [a,c]. Tapping "a" next leaves [c], puts "b" back in front to give [b,c], and
		// remembers "a".
		String username = (String) accountList.get(position);
		String password = (String) passwordByAccount.get(username);
		// 设置用户名
		usernameEditText.setInputText(username);
		usernameEditText.closeDropOn();
        
		// 设置密码
		if (password.equals(" ")) {
			password = "";
		}
		
		passwordEditText.setInputText(password);
		dropUsernameLayout.setVisibility(View.GONE);

		username = (String) accountList.remove(position);

		// 把上次选中的账号放回列表最前面
		if (!TextUtils.isEmpty(lastSelectedAccount)) {
			accountList.add(0, lastSelectedAccount);
		}
		lastSelectedAccount =username;

		accountAdapter.notifyDataSetChanged();
        
		passwordEditText.setFocusable(true);
		passwordEditText.setFocusableInTouchMode(true);
		passwordEditText.requestFocus();
		passwordEditText.requestFocusFromTouch();
	}

	@Override
	public void onDropStateChanged(View view, boolean dropOn) {

		LogUtil.debug("dropOn = "+dropOn );
		if (dropOn) {
			// 当用户又修改了不是列表框的数值
			if (!lastSelectedAccount.equals(usernameEditText.getInputText())
					&& !TextUtils.isEmpty(lastSelectedAccount)) {

				accountList.add(0, lastSelectedAccount);
				lastSelectedAccount = "";
				accountAdapter.notifyDataSetChanged();
			}

			dropUsernameLayout.setVisibility(View.VISIBLE);

		} else {
			dropUsernameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(String password) {

		// A password of " 1" clears the field instead of being shown; any other value fills it as
		// is.
		if (password.equals(" 1")) {
			passwordEditText.setInputText("");
		} else {
			passwordEditText.setInputText(password);
		}

	}

}
