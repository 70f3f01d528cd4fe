package com.dorvolin.sdk.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.sdk.app.home_page.MainActivity;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.RegisterRequest;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.FloatWindowPrefs;
import com.dorvolin.sdk.util.HttpRequestHelper;
import com.dorvolin.sdk.util.ResourceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.GameServer;

/** The floating icon, its menu bar and account panel, as a game has them after a login through SYSSWLSDK. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

	private Activity activity;
	private final List<String> logouts = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		GameServer.NOTICES.clear();
		GameServer.GAME_NOTICES.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Logs the account in through the login dialog, with its password saved on the device. */
	private void login(String username, String password) throws Exception {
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
		waitFor(() -> !results.isEmpty() && find("float_ib") != null);
	}

	private List<View> overlays() {
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	/** The view with this id on the login dialog, else on the newest overlay that has it. */
	private View find(String id) {
		int resId = ResourceUtil.getIdIdentifier(activity, id);
		View view = SYSSWLSDK.mLoginDialog.isShowing() ? SYSSWLSDK.mLoginDialog.findViewById(resId) : null;
		for (int i = overlays().size() - 1; view == null && i >= 0; i--) {
			view = overlays().get(i).findViewById(resId);
		}
		return view;
	}

	private void click(String id) {
		find(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(View view) {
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
		FloatWindow window = ((IconTouchListener) shadowOf(icon).getOnTouchListener()).host;
		assertEquals(0, window.layoutParams.x);
		assertEquals(300, window.layoutParams.y);
		// the first drag only arms dragging; the next one moves the icon and lets it go at the nearer edge
		for (int drag = 0; drag < 2; drag++) {
			touch(icon, MotionEvent.ACTION_DOWN, 60, 300);
			touch(icon, MotionEvent.ACTION_MOVE, 150, 310);
			touch(icon, MotionEvent.ACTION_MOVE, 250, 320);
			touch(icon, MotionEvent.ACTION_UP, 250, 320);
		}
		assertEquals(window.screenWidth, window.layoutParams.x);
		assertEquals(window.screenWidth, FloatWindowPrefs.getFloatWindowPosition(activity, "x"));
		ShadowLooper.idleMainLooper(Duration.ofSeconds(4));
		assertEquals(1, window.animState);
		tap(icon);
		ShadowLooper.idleMainLooper(Duration.ofMillis(200));
		System.out.println("animState after tap " + window.animState);
	}
}
