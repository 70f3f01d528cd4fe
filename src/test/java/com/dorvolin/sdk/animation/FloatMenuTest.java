package com.dorvolin.sdk.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.RegisterRequest;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.FloatWindowPrefs;
import com.dorvolin.sdk.util.HttpRequestHelper;
import com.dorvolin.sdk.util.ResourceUtil;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.GameServer;

/** The floating icon, its menu bar and account panel, as a game has them after a login through SYSSWLSDK. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

	/**
	 * A plain host activity; the SDK adds its icon, menu bar and panels as overlays through this
	 * activity's window manager.
	 */
	private Activity activity;
	/**
	 * Collects every LogoutCallback answer across the logins of one test: "logout" on success,
	 * else the error message.
	 */
	private final List<String> logouts = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		// Clear notices a previous test may have left behind. Otherwise the red dot could already
		// be lit before a test adds its own notice.
		GameServer.NOTICES.clear();
		GameServer.GAME_NOTICES.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Polls by wall clock, not looper time. It sleeps 20 ms and drains the main looper between
	 * checks so that answers from background HTTP get delivered. Fails after 10 s.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Logs the account in through the login dialog, with its password saved on the device. */
	private void login(String username, String password) throws Exception {
		// Register first so that the login the dialog sends is accepted. Saving the password is
		// what the dialog's login button logs in with.
		HttpRequestHelper.sendRequest(new RegisterRequest(activity, username, password));
		AccountStore.saveAccount(activity, username, password);
		final List<Object> results = new ArrayList<Object>();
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
		click("login_login_btn");
		// A result alone is not enough. Callers look up float_ib next, so this also waits until
		// the icon's overlay exists.
		waitFor(() -> !results.isEmpty() && find("float_ib") != null);
	}

	private List<View> overlays() {
		// Overlays in the order they were added. find() walks them from the end so that the newest
		// one wins.
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	/** The view with this id on the login dialog, else on the newest overlay that has it. */
	private View find(String id) {
		int resId = ResourceUtil.getIdIdentifier(activity, id);
		// Check isShowing so that views of a dismissed login dialog are not found.
		View view = SYSSWLSDK.mLoginDialog.isShowing() ? SYSSWLSDK.mLoginDialog.findViewById(resId) : null;
		// Returns null when no overlay has the id. Tests rely on that to check that a bar or panel
		// has closed.
		for (int i = overlays().size() - 1; view == null && i >= 0; i--) {
			view = overlays().get(i).findViewById(resId);
		}
		return view;
	}

	private void click(String id) {
		// The id must be on screen; a missing view fails here with a NullPointerException.
		find(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(View view) {
		// Down and up at the same point with nothing in between, so the touch counts as a tap, not
		// a drag.
		touch(view, MotionEvent.ACTION_DOWN, 30, 200);
		touch(view, MotionEvent.ACTION_UP, 30, 200);
		ShadowLooper.idleMainLooper();
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void floatingIconAfterLoginDragsSnapsToTheEdgeTucksAwayAndOpensTheBar() throws Exception {
		login("fay11", "faypass1");
		View icon = find("float_ib");
		// The FloatWindow is reached through the icon's touch listener so that its layout params
		// and state can be read.
		FloatWindow window = ((IconTouchListener) shadowOf(icon).getOnTouchListener()).host;
		// With fresh prefs the icon starts at x 0, y 300.
		assertEquals(0, window.layoutParams.x);
		assertEquals(300, window.layoutParams.y);
		// the first drag only arms dragging; the next one moves the icon and lets it go at the nearer edge
		for (int drag = 0; drag < 2; drag++) {
			touch(icon, MotionEvent.ACTION_DOWN, 60, 300);
			touch(icon, MotionEvent.ACTION_MOVE, 150, 310);
			touch(icon, MotionEvent.ACTION_MOVE, 250, 320);
			touch(icon, MotionEvent.ACTION_UP, 250, 320);
		}
		// Released at x 250, the icon lands on the right edge, and that x is also saved to
		// FloatWindowPrefs.
		assertEquals(window.screenWidth, window.layoutParams.x);
		assertEquals(window.screenWidth, FloatWindowPrefs.getFloatWindowPosition(activity, "x"));
		// Four seconds of looper time lets the tuck-away delay run. animState 1 is the tucked
		// state; 0 is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, window.animState);
		// a tap brings it back, the next opens the menu bar in its place
		tap(icon);
		// 200 ms of looper time lets the return animation finish before the next tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(0, window.animState);
		tap(icon);
		assertNotNull(find("second_float_account"));
		// While the bar is open, the icon's overlay is removed from the window manager.
		assertTrue(!overlays().contains(icon.getRootView()));
		// closing the bar brings the icon back where it was last let go
		click("second_float_b_an");
		// Closing the bar builds a new FloatWindow, which takes its x from the saved position.
		FloatWindow again = ((IconTouchListener) shadowOf(find("float_ib")).getOnTouchListener()).host;
		assertEquals(window.screenWidth, again.layoutParams.x);
	}

	@Test
	public void aSecondLoginLeavesOneIcon() throws Exception {
		login("jon15", "jonpass5");
		login("jon15", "jonpass5");
		int icons = 0;
		for (View overlay : overlays()) {
			// A second login must replace the icon's overlay, not add another one.
			icons += overlay.findViewById(ResourceUtil.getIdIdentifier(activity, "float_ib")) != null ? 1 : 0;
		}
		assertEquals(1, icons);
	}

	/** Logs in and opens the menu bar from the icon. */
	private void openBar(String username, String password) throws Exception {
		login(username, password);
		// Wait until appUrl is stored, because the security token entry opens that URL.
		waitFor(() -> !activity.getSharedPreferences("SysInfo", 0).getString("appUrl", "").isEmpty());
		tap(find("float_ib"));
	}

	private View redDot() {
		return find("second_float_top_spot");
	}

	@Test
	public void menuBarShowsTheNoticeRedDotAndOpensItsPages() throws Exception {
		// Added before login so that the notice fetch made at login sees it and lights the red
		// dot.
		GameServer.GAME_NOTICES.add("新版本更新");
		openBar("gus12", "guspass2");
		waitFor(() -> redDot().getVisibility() == View.VISIBLE);
		click("second_float_gift");
		// "2" opens the gift tab and "3" opens customer service in the user centre.
		assertEquals("2", nextStarted().getStringExtra("startFragmentNo"));
		click("second_float_customer_service");
		assertEquals("3", nextStarted().getStringExtra("startFragmentNo"));
		click("second_float_top_tb_ll");
		assertEquals(GameNoticeWebviewActivity.class.getName(), nextStarted().getComponent().getClassName());
		click("second_float_ling_iv");
		// The security token entry starts a view intent on the stored appUrl.
		assertEquals("https://user.gamesdk.example/app/10001", nextStarted().getDataString());
		click("second_float_b_an");
		assertNull(find("second_float_account"));
		assertNotNull(find("float_ib"));
	}

	@Test
	public void theSecurityTokenEntriesOpenNothingWhileNoAppUrlIsStored() throws Exception {
		openBar("kim16", "kimpass6");
		// Removed after the bar is open, so the entries run with no URL to open.
		activity.getSharedPreferences("SysInfo", 0).edit().remove("appUrl").commit();
		// as on a device, a view intent that no app takes throws
		shadowOf(activity.getApplication()).checkActivities(true);
		click("second_float_ling_iv");
		// Nothing is started and no exception escapes the click.
		assertNull(nextStarted());
		// The same entry is checked again from inside the account panel.
		click("second_float_account");
		click("second_float_ling_iv");
		assertNull(nextStarted());
	}

	@Test
	public void theBarForAnIconNoLongerOnTheScreenIsNotShown() {
		// The view was never added to the window manager, so showFloatMenu must leave the bar
		// hidden.
		new FloatMenuView(activity).showFloatMenu(new View(activity), activity.getWindowManager(),
				new WindowManager.LayoutParams());
		assertNull(find("second_float_account"));
	}

	/**
	 * setText skips key events; the id must name a TextView.
	 */
	private void type(String id, String text) {
		((TextView) find(id)).setText(text);
	}

	private void waitForToast(String text) throws Exception {
		// Only the latest toast is compared, so each awaited toast must differ from the one shown
		// just before it.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountPanelBindsAPhoneChangesThePasswordAndLogsOut() throws Exception {
		final String phone = "13611112222";
		openBar("ida14", "idapass4");
		click("second_float_account");
		assertEquals("ida14", ((TextView) find("text_account_name")).getText().toString());

		click("LinearLayout_bound_phone");
		assertEquals(View.VISIBLE, find("page_bound_phone").getVisibility());
		type("text_phone_et", phone);
		click("get_code_ll");
		waitForToast("发送成功");
		// The countdown starts at 60 and drops by one for each second of looper time.
		assertEquals("获取验证码(60)", ((TextView) find("getCode")).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码(59)", ((TextView) find("getCode")).getText().toString());
		// The code is read from SMS_CODES under "bind_phone/" plus the phone. Appending "0" makes
		// it wrong on purpose.
		type("text_code_et", GameServer.SMS_CODES.get("bind_phone/" + phone) + "0");
		click("bound_commit_ll");
		waitForToast("验证码错误");
		type("text_code_et", GameServer.SMS_CODES.get("bind_phone/" + phone));
		click("bound_commit_ll");
		waitForToast("绑定成功");
		assertEquals(phone, GameServer.PHONES.get("ida14"));
		// After binding, the account panel is shown again.
		assertEquals(View.VISIBLE, find("account_manage").getVisibility());
		// now bound: the button changes the phone in the user centre
		click("LinearLayout_bound_phone");
		assertEquals("changeBoundPhone", nextStarted().getStringExtra("startFragmentNo"));

		click("LinearLayout_modification_password");
		type("text_old_password", "wrongpw4");
		type("text_new_password", "newpass4");
		type("text_again_new_password", "newpass4");
		click("change_tv");
		waitForToast("原密码错误");
		type("text_old_password", "idapass4");
		click("change_tv");
		waitForToast("修改成功");
		assertEquals("newpass4", GameServer.PASSWORDS.get("ida14"));
		// A password change also updates the password saved in AccountStore, not only the one on
		// the server.
		assertEquals("newpass4", AccountStore.getAccounts(activity).get("ida14"));

		click("LinearLayout_exit");
		// Exactly one logout success, with no error.
		assertEquals("[logout]", logouts.toString());
		assertNull(find("account_manage"));
		assertNull(find("second_float_account"));
	}

	@Test
	public void noticePageReadsTheNoticesAndItsCallbackClearsTheRedDot() throws Exception {
		GameServer.GAME_NOTICES.add("维护公告");
		openBar("hal13", "halpass3");
		waitFor(() -> redDot().getVisibility() == View.VISIBLE);
		click("second_float_top_tb_ll");
		ActivityController<GameNoticeWebviewActivity> notice = Robolectric.buildActivity(
				GameNoticeWebviewActivity.class, nextStarted()).setup();
		// The notice activity's WebView is the first child of its content view.
		String url = ((WebView) ((ViewGroup) notice.get().findViewById(android.R.id.content)).getChildAt(0)).getUrl();
		// the page, as the web view would fetch it
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("维护公告"));
		}
		// Destroying the notice activity runs the callback that hides the red dot.
		notice.pause().stop().destroy();
		waitFor(() -> redDot().getVisibility() == View.GONE);
	}
}
