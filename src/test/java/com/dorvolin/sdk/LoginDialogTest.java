package com.dorvolin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.RegisterRequest;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.pay.SYSSWLPayActivity;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.HttpRequestHelper;
import com.dorvolin.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.GameServer;
import standin.StandInServer;

/** The login jobs, each from the dialog a game opens through SYSSWLSDK.login to its LoginCallback. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

	private Activity activity;
	/** what the game's LoginCallback got: LoginResponseData or Error */
	private final List<Object> results = new ArrayList<Object>();
	private final List<String> logouts = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// GameServer keeps static state. Clearing the flags and notices keeps one test's settings
		// out of the next one.
		GameServer.start();
		GameServer.SYS_FLAGS.clear();
		GameServer.NOTICES.clear();
		// Every test runs with the same SMS flag, whatever a previous test set.
		Constants.setSmsFlag("0");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void startLogin() {
		SYSSWLSDK.getInstance().login(activity, new LoginCallback() {
			public void onSuccess(LoginResponseData data) {
				results.add(data);
			}

			public void onError(Error error) {
				results.add(error);
			}
		}, new LogoutCallback() {
			public void onSuccess() {
				logouts.add("logout");
			}

			public void onError(Error error) {
				logouts.add(error.getMsg());
			}
		});
	}

	/**
	 * Server answers arrive on other threads, and their callbacks are posted to the main looper.
	 * So each round sleeps in real time and then runs the posted work. A condition already true
	 * returns at once; after 10 seconds of wall clock the test fails.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The view with this id on the login dialog, else on the newest overlay that has it. */
	private View find(String id) {
		int resId = ResourceUtil.getIdIdentifier(activity, id);
		View view = SYSSWLSDK.mLoginDialog.isShowing() ? SYSSWLSDK.mLoginDialog.findViewById(resId) : null;
		// Overlays are searched newest first. Null comes back when no window has the id, and
		// callers rely on that to wait for a view or to assert it is gone.
		List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		for (int i = overlays.size() - 1; view == null && i >= 0; i--) {
			view = overlays.get(i).findViewById(resId);
		}
		return view;
	}

	private void type(String id, String text) {
		View view = find(id);
		// Some ids name a wrapper layout; the text goes into its inner min77_edit_et field.
		TextView field = view instanceof TextView ? (TextView) view
				: (TextView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "min77_edit_et"));
		field.setText(text);
	}

	private void click(String id) {
		// Throws if the view is absent. Idling the looper runs the work the click posted before
		// the next assertion.
		find(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private String waitForLogin() throws Exception {
		waitFor(() -> !results.isEmpty());
		// Expects the latest result to be a login; an Error there fails the cast.
		return ((LoginResponseData) results.get(results.size() - 1)).getUserName();
	}

	private void register(String username, String password) {
		HttpRequestHelper.sendRequest(new RegisterRequest(activity, username, password));
	}

	@Test
	public void accountLoginFromTheChooserThenTokenLoginOnTheLoginPage() throws Exception {
		register("ann01", "annpass1");
		startLogin();
		assertEquals(View.VISIBLE, find("yjdl_ll").getVisibility());
		click("min77_choose_login_account_img");
		click("login_login_btn");
		// An empty account is refused before any request, so the toast is already there. Server
		// answers need waitForToast.
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type("login_username_et", "ann01");
		type("login_pwd_et", "wrongpw");
		click("login_login_btn");
		waitForToast("密码错误");
		type("login_pwd_et", "annpass1");
		click("login_login_btn");
		assertEquals("ann01", waitForLogin());

		// the device now knows the account: the login page, filled in, logs in with the saved token
		startLogin();
		assertEquals("ann01", ((TextView) find("login_username_et").findViewById(
				ResourceUtil.getIdIdentifier(activity, "min77_edit_et"))).getText().toString());
		click("login_login_btn");
		// The first login stays in results, so the second one is at index 1.
		waitFor(() -> results.size() == 2);
		assertEquals("ann01", ((LoginResponseData) results.get(1)).getUserName());
	}

	@Test
	public void accountRegistrationRegistersThenLogsIn() throws Exception {
		startLogin();
		click("min77_choose_login_account_img");
		click("login_register_tv");
		// The underscore and the "!" break the letters-and-digits rule.
		type("account_register_account_et", "bob_02!");
		type("account_register_pwd_et", "bobpass2");
		click("account_register_register_btn");
		assertEquals("账号只能由字母和数字组成", ShadowToast.getTextOfLatestToast());
		type("account_register_account_et", "bobby02");
		// Three characters is below the six-character minimum.
		type("account_register_pwd_et", "bob");
		click("account_register_register_btn");
		assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
		type("account_register_pwd_et", "bobpass2");
		click("account_register_register_btn");
		assertEquals("bobby02", waitForLogin());
		assertEquals("bobpass2", GameServer.PASSWORDS.get("bobby02"));
		assertEquals("bobpass2", AccountStore.getAccounts(activity).get("bobby02"));
	}

	@Test
	public void guestLoginShowsTheCredentialsPictureAndSavesIt() throws Exception {
		startLogin();
		click("min77_choose_login_guest_img");
		waitFor(() -> find("save_iv") != null);
		// the manifest asks for WRITE_EXTERNAL_STORAGE, so the package manager answers granted and save goes on
		click("save_iv");
		String guest = waitForLogin();
		assertEquals(GameServer.GUESTS.get(DeviceUtil.getDeviceId(activity)), guest);
		assertEquals(GameServer.PASSWORDS.get(guest), AccountStore.getAccounts(activity).get(guest));
		assertNull(find("save_iv"));
		// the game forwards the answer to a request of its own: the SDK's storage callback stays out of it
		SYSSWLSDK.getInstance().onRequestPermissionsResult(7, new String[] { "android.permission.CAMERA" }, new int[] { 0 });
		assertEquals(1, results.size());
	}

	@Test
	public void phoneRegistrationThenPhoneCodeLogin() throws Exception {
		final String phone = "13912345678";
		startLogin();
		click("min77_phone_number_login_account_img");
		type("login_username_et", "1391234");
		click("login_login_btn");
		waitForToast("手机号格式不正确");
		type("login_username_et", phone);
		click("login_login_btn");
		waitFor(() -> find("is_comfirm_ll") != null);
		click("find_pwd_require_code_btn");
		waitFor(() -> !find("find_pwd_require_code_btn").isEnabled());
		// Picks a code that cannot match: if the server sent 000000, 111111 is typed instead.
		type("find_pwd_code_et", "000000".equals(GameServer.SMS_CODES.get("reg/" + phone)) ? "111111" : "000000");
		click("find_pwd_confirm_btn");
		waitForToast("验证码错误");
		// SMS_CODES is keyed by purpose and phone: "reg/", "phone_login/" and "edit_pwd/".
		type("find_pwd_code_et", GameServer.SMS_CODES.get("reg/" + phone));
		click("find_pwd_confirm_btn");
		assertEquals(phone, waitForLogin());

		// the registered phone logs in with an SMS code
		startLogin();
		click("login_register_tv");
		click("min77_phone_number_login_account_img");
		type("login_username_et", phone);
		click("login_login_btn");
		waitFor(() -> find("phone_number") != null);
		click("find_pwd_require_code_btn");
		waitFor(() -> !find("find_pwd_require_code_btn").isEnabled());
		type("find_pwd_code_et", GameServer.SMS_CODES.get("phone_login/" + phone));
		click("find_pwd_confirm_btn");
		waitFor(() -> results.size() == 2);
		assertEquals(phone, ((LoginResponseData) results.get(1)).getUserName());
	}

	@Test
	public void findPasswordResetsItAndTheNewOneLogsIn() throws Exception {
		final String phone = "13700001111";
		register("kira03", "oldpass3");
		GameServer.PHONES.put("kira03", phone);
		startLogin();
		click("min77_choose_login_account_img");
		click("login_find_pwd_tv");
		type("find_pwd_phone_et", phone);
		click("find_pwd_require_code_btn");
		waitFor(() -> !find("find_pwd_require_code_btn").isEnabled());
		// The appended digit makes the code wrong whatever the server sent.
		type("find_pwd_code_et", GameServer.SMS_CODES.get("edit_pwd/" + phone) + "9");
		click("find_pwd_confirm_btn");
		waitForToast("验证码错误");
		type("find_pwd_code_et", GameServer.SMS_CODES.get("edit_pwd/" + phone));
		click("find_pwd_confirm_btn");
		waitFor(() -> find("reset_pwd_pwd_et") != null);
		// The reset page names the account bound to the phone.
		assertEquals("您的账号为：kira03，请输入新密码：", ((TextView) find("reset_pwd_hint_tv")).getText().toString());
		type("reset_pwd_pwd_et", "newpass3");
		click("reset_pwd_confirm_btn");
		waitFor(() -> find("reset_pwd_success_confirm_btn") != null);
		assertEquals("newpass3", GameServer.PASSWORDS.get("kira03"));
		click("reset_pwd_success_confirm_btn");
		// After the reset the login page holds the account, so only the new password is typed.
		assertEquals("kira03", ((TextView) find("login_username_et").findViewById(
				ResourceUtil.getIdIdentifier(activity, "min77_edit_et"))).getText().toString());
		type("login_pwd_et", "newpass3");
		click("login_login_btn");
		assertEquals("kira03", waitForLogin());
	}

	@Test
	public void realNameCheckWhenTheServerAsksForIt() throws Exception {
		register("lena04", "lenapass4");
		// With this flag the server asks for a real-name check between login and the game's
		// callback.
		GameServer.SYS_FLAGS.put("user_idcard_check", "1");
		startLogin();
		click("min77_choose_login_account_img");
		type("login_username_et", "lena04");
		type("login_pwd_et", "lenapass4");
		click("login_login_btn");
		waitFor(() -> find("CertificateNumber") != null);
		type("phoneNumber", "李娜");
		type("CertificateNumber", "12345");
		click("confirm_tv_second");
		waitForToast("姓名或身份证号码不正确");
		// The short number was refused; this 18-character one is accepted and stored per account.
		type("CertificateNumber", "11010519491231002X");
		click("confirm_tv_second");
		assertEquals("lena04", waitForLogin());
		assertEquals("11010519491231002X", GameServer.IDCARDS.get("lena04"));
	}

	@Test
	public void twoStepLoginAsksForTheDynamicPasswordAndCancelLogsOut() throws Exception {
		register("omar05", "omarpass5");
		// A dynamic password on the account makes the login ask for token_et before finishing.
		GameServer.DYNAMIC_PASSWORDS.put("omar05", "482913");
		startLogin();
		click("min77_choose_login_account_img");
		type("login_username_et", "omar05");
		type("login_pwd_et", "omarpass5");
		click("login_login_btn");
		waitFor(() -> find("token_et") != null);
		click("cancel_tv");
		// Cancel reports a logout and gives the game no login result.
		assertEquals("[logout]", logouts.toString());
		assertNull(find("token_et"));

		// the login page of the next start logs in with the saved token and asks again
		startLogin();
		click("login_login_btn");
		waitFor(() -> find("token_et") != null);
		type("token_et", "111111");
		click("confirm_tv");
		waitForToast("动态口令错误");
		// A wrong dynamic password keeps the login from reaching the game.
		assertTrue(results.isEmpty());
		type("token_et", "482913");
		click("confirm_tv");
		assertEquals("omar05", waitForLogin());
		assertNull(find("token_et"));
	}

	@Test
	public void afterLoginInfoIsStoredAndTheNoticesPageThrough() throws Exception {
		register("pia06", "piapass6");
		GameServer.NOTICES.add("新服开启");
		GameServer.NOTICES.add("维护公告");
		startLogin();
		click("min77_choose_login_account_img");
		type("login_username_et", "pia06");
		type("login_pwd_et", "piapass6");
		click("login_login_btn");
		waitForLogin();
		// The notice overlay, the service URL and the saved logo arrive separately, so all three
		// are awaited.
		waitFor(() -> find("iknow_iv") != null && !Constants.serviceUrl.isEmpty()
				&& !activity.getSharedPreferences("GameInfo", 0).getString("app_logo", "").isEmpty());
		assertEquals("https://user.gamesdk.example/app/10001",
				activity.getSharedPreferences("SysInfo", 0).getString("appUrl", ""));
		assertEquals("pia06", activity.getSharedPreferences("AccountInfo", 0).getString("username", ""));
		assertEquals("https://user.gamesdk.example/kefu.html", Constants.serviceUrl);

		ShadowWebView web = Shadow.extract(find("notice_wv"));
		click("iknow_iv");
		// The first click pages the web view to the second notice and relabels the button. The
		// second click closes it.
		assertEquals("javascript:nextPage('1')", web.getLastLoadedUrl());
		assertEquals("知道了", ((TextView) find("iknow_iv")).getText().toString());
		click("iknow_iv");
		assertNull(find("iknow_iv"));
	}

	@Test
	public void dismissingTheNoticeAutoLogsInWhenTheUserChoseIt() throws Exception {
		register("quin07", "quinpass7");
		AccountStore.saveAccount(activity, "quin07", "quinpass7");
		// Both preferences are keyed by account name with "1"; together they make closing the
		// notice log in again.
		activity.getSharedPreferences("autoLoginInfo", 0).edit().putString("quin07", "1").commit();
		activity.getSharedPreferences("isFirstLogin", 0).edit().putString("quin07", "1").commit();
		GameServer.NOTICES.add("新服开启");
		startLogin();
		click("login_login_btn");
		waitForLogin();
		waitFor(() -> find("iknow_iv") != null);
		// the login page detached its presenter when the login went through, so the token login that
		// auto-login sends again reaches the server but not the game
		final int tokens = Collections.frequency(GameServer.TOKENS.values(), "quin07");
		click("iknow_iv");
		waitFor(() -> Collections.frequency(GameServer.TOKENS.values(), "quin07") == tokens + 1);
		assertNull(find("iknow_iv"));
	}

	@Test
	public void payThroughTheSdkAsksForTheRealNameCheckFirstThenOpensThePayScreen() throws Exception {
		register("rae08", "raepass8");
		// These two flags make pay demand the real-name check before the pay screen.
		GameServer.SYS_FLAGS.put("pay_user_idcard_check", "1");
		GameServer.SYS_FLAGS.put("pay_user_idcard_check_need", "1");
		startLogin();
		click("min77_choose_login_account_img");
		type("login_username_et", "rae08");
		type("login_pwd_et", "raepass8");
		click("login_login_btn");
		waitForLogin();
		final List<String> paid = new ArrayList<String>();
		PayCallback callback = new PayCallback() {
			public void onSuccess() {
				paid.add("success");
			}

			public void onCancel() {
				paid.add("cancel");
			}

			public void onError(Error error) {
				paid.add(error.getMsg());
			}
		};
		String userId = GameServer.USER_IDS.get("rae08");
		SYSSWLSDK.getInstance().pay(activity, userId, "r8", "hero", "cp8", "6.00", "CNY", "g1", "60 gems", "gems", "s1", callback);
		ShadowLooper.idleMainLooper();
		// The cancel row is hidden, so the check cannot be skipped.
		assertEquals(View.GONE, find("cancel_ll").getVisibility());
		type("phoneNumber", "芮");
		type("CertificateNumber", "12345");
		click("confirm_tv");
		waitForToast("姓名或身份证号码不正确");
		// A refused ID starts no pay screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
		type("CertificateNumber", "11010519491231002X");
		click("confirm_tv");
		// peek leaves the intent queued, and the next line takes it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("cp8", intent.getBundleExtra("payment_info").getString("cp_trade_sn"));
		assertNull(find("CertificateNumber"));
		// the pay screen's result reaches the game's callback
		SYSSWLPayActivity screen = Robolectric.buildActivity(SYSSWLPayActivity.class, intent).setup().get();
		int channel = ResourceUtil.getIdIdentifier(activity, "pay_type_ll_one");
		waitFor(() -> screen.findViewById(channel).getVisibility() == View.VISIBLE);
		// Back opens the exit dialog; shut_down_tv there reports cancel to the game.
		screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdIdentifier(activity, "shut_down_tv")).performClick();
		assertEquals("[cancel]", paid.toString());

		// the account is verified now: the next order goes straight to the pay screen
		SYSSWLSDK.getInstance().pay(activity, userId, "r8", "hero", "cp9", "6.00", "CNY", "g1", "60 gems", "gems", "s1", callback);
		assertEquals("cp9", shadowOf(activity).getNextStartedActivity().getBundleExtra("payment_info").getString("cp_trade_sn"));
	}

	@Test
	public void aGuestPictureThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
		// a file stands where the picture's DCIM/Camera folder should be
		assertTrue(new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
				android.os.Environment.DIRECTORY_DCIM), "Camera").createNewFile());
		// from the register page, then from the chooser
		startLogin();
		click("min77_choose_login_account_img");
		click("login_register_tv");
		click("account_register_guest_login_tv");
		waitFor(() -> find("save_iv") != null);
		click("save_iv");
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
		waitForLogin();
		// a new guest again: the server forgets the device's guest
		GameServer.GUESTS.remove(DeviceUtil.getDeviceId(activity));
		startLogin();
		click("login_register_tv");
		click("min77_choose_login_guest_img");
		waitFor(() -> find("save_iv") != null);
		click("save_iv");
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
		// Nothing was saved, so no media scan may be broadcast.
		for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			assertTrue(!Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction()));
		}
	}

	@Test
	public void aLoginWhoseProfileCallFailsEndsWithAnErrorToTheGame() throws Exception {
		register("tia10", "tiapass10");
		StandInServer.Endpoint userInfo = GameServer.USER_CALLS.get("getUserInfo");
		// USER_CALLS is static. The endpoint is put back in finally so other tests get the normal
		// profile call.
		try {
			// the server refuses the profile after the login went through
			GameServer.USER_CALLS.put("getUserInfo", request -> GameServer.error("登录已失效"));
			startLogin();
			click("min77_choose_login_account_img");
			type("login_username_et", "tia10");
			type("login_pwd_et", "tiapass10");
			click("login_login_btn");
			waitFor(() -> !results.isEmpty());
			assertFalse(SYSSWLSDK.mLoginDialog.isShowing());
			// the game logs in again and the profile call gets no answer
			GameServer.USER_CALLS.put("getUserInfo", request -> "");
			startLogin();
			click("login_login_btn");
			waitFor(() -> results.size() == 2);
			assertFalse(SYSSWLSDK.mLoginDialog.isShowing());
		} finally {
			GameServer.USER_CALLS.put("getUserInfo", userInfo);
		}
		assertEquals(Constants.CODE_RESPONSE_NULL, ((Error) results.get(0)).getCode());
		assertEquals(Constants.CODE_RESPONSE_NULL, ((Error) results.get(1)).getCode());
	}
}
