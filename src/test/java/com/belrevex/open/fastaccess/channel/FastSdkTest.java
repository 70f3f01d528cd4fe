package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.belrevex.open.fastaccess.channel.util.GameInfoUtil;
import com.belrevex.open.fastaccess.channel.util.LoginControlUtil;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.FastAccessServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FastSdkTest {

	/** Everything the game's callbacks heard, in order. */
	private final List<String> heard = new CopyOnWriteArrayList<String>();
	private Activity activity;

	private final InitCallback init = new InitCallback() {
		public void onInitSuccess(String result) {
			heard.add("init:" + result);
		}

		public void onInitFail(String result) {
			heard.add("initFail:" + result);
		}
	};
	private final LoginCallback airLogin = new LoginCallback() {
		public void onLogout(Object ext) {
			heard.add("airLogout");
		}

		public void onLoginSuccess(UserLoginResponse response, Object ext) {
			heard.add("airLogin:" + response.getChannelUid());
		}

		public void onLoginFailed(ReturnValue<?> returnValue, Object ext) {
			heard.add("airLoginFail");
		}
	};
	private final PayCallback pay = new PayCallback() {
		public void onSuccess(String info) {
			heard.add("paid:" + info);
		}

		public void onFail(String info) {
			heard.add("payFail:" + info);
		}
	};

	/** The login throttle keeps its counts in statics, which a sandbox shares between tests: each test starts with none. */
	public static void forgetLogins() throws Exception {
		Field set = LoginControlUtil.class.getDeclaredField("set");
		set.setAccessible(true);
		for (Object data : (Set<?>) set.get(null)) {
			Field queue = data.getClass().getDeclaredField("queue");
			queue.setAccessible(true);
			((Queue<?>) queue.get(data)).clear();
		}
	}

	@Before
	public void setUp() throws Exception {
		forgetLogins();
		FastAccessServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		FastSdk.init(activity);
	}

	@After
	public void tearDown() {
		FastAccessServer.MAINTAINING.clear();
		FastAccessServer.WHITELIST.clear();
		FastAccessServer.PAY_CLOSED.clear();
	}

	private void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
			ShadowLooper.idleMainLooper();
			assertTrue("timed out; heard " + heard, System.currentTimeMillis() < end);
		}
	}

	private void awaitHeard(final String event) throws Exception {
		await(() -> heard.contains(event));
	}

	/** Asks for the server list of the role; what comes back is heard as "servers:…" or "serversFail:code". */
	private void askServerList(String roleId) {
		FastSdk.getServerList(activity, roleId, new GetServerListCallback() {
			public void onSuccess(ServerInfos infos) {
				heard.add("servers:" + infos.getServers());
			}

			public void onFail(String code, String desc) {
				heard.add("serversFail:" + code);
			}
		});
	}

	private void initUnion() throws Exception {
		FastSdk.applicationInit(activity, init, airLogin, pay);
		awaitHeard("init:fastaccess");
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The player types the account into the test channel's login dialog and presses button. */
	public static void login(String account, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The button showing text in view. */
	public static Button button(View view, String text) {
		if (view instanceof Button && text.contentEquals(((TextView) view).getText())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void initTakesTheServerConfigAndStartsTheBiHeartbeat() throws Exception {
		int reports = FastAccessServer.BI.size();
		initUnion();
		assertEquals("bi_1", FastSdk.getChannelInfo().getBiChannel());
		await(() -> FastAccessServer.BI.size() > reports);
		Map<String, String> heartbeat = FastAccessServer.BI.get(reports);
		assertEquals("Eqbeat", heartbeat.get("metric"));
		assertEquals("1001", heartbeat.get("gameid"));
		assertTrue(JSON.parseObject(heartbeat.get("jsonString")).containsKey("phone_maxmem"));
		assertTrue(ShadowLog.getLogsForTag("fastaccess").stream()
				.anyMatch(log -> log.msg.startsWith("sendBIData_request:https://bicollect.example/tracking/?")));
	}

	@Test
	public void initStopsWithoutNetworkUnderMaintenanceAndForAPackageOffTheWhitelist() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		FastSdk.applicationInit(activity, init, airLogin, pay);
		assertEquals("Network Slow, Please Switch Network Retry", dialogMessage());
		shadowOf(cm).setActiveNetworkInfo(online);

		FastAccessServer.MAINTAINING.put("1", "server maintenance until 20:00");
		FastSdk.init(activity);
		FastSdk.applicationInit(activity, init, airLogin, pay);
		await(() -> "server maintenance until 20:00".equals(dialogMessage()));

		FastAccessServer.MAINTAINING.clear();
		FastAccessServer.WHITELIST.put("1", Arrays.asList("com.other.game"));
		FastSdk.init(activity);
		FastSdk.applicationInit(activity, init, airLogin, pay);
		awaitHeard("initFail:");
		assertEquals("包名非法：com.pridevio.game", dialogMessage());
		assertEquals(Arrays.asList("initFail:"), heard);
	}

	@Test
	public void singleInitsTheChannelAloneAndSendsNoBiData() {
		FastSdk.proxy = new ChannelInterfaceProxySingle(FastSdk.proxy.actualImpl);
		FastSdk.onCreate(activity, init);
		assertEquals(Arrays.asList("init:fastaccess"), heard);
		FastSdk.proxy.sendBIData(activity, "Eqbeat", "{}", null);
		assertEquals("单机版本不能报送BI", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginAndLogoutReachBothCallbackForms() throws Exception {
		initUnion();
		FastSdk.login(activity, null);
		login("alice", DialogInterface.BUTTON_POSITIVE);
		assertTrue(heard.contains("airLogin:alice"));

		FastSdk.setLoginCallback(new com.belrevex.open.fastaccess.channel.callback.LoginCallback() {
			public void onLoginFailed(String desc) {
				heard.add("loginFail:" + desc);
			}

			public void onLoginSuccess(UserLoginResponse ulr) {
				heard.add("login:" + ulr.getChannelUid());
			}

			public void onLogout(Object... ext) {
				heard.add("logout:" + ext[0]);
			}
		});
		FastSdk.logout(activity, "logout1");
		FastSdk.login(activity, null);
		login("", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("logout:logout1", "loginFail:login cancel"), heard.subList(heard.size() - 2, heard.size()));
	}

	@Test
	public void roleDataGoesToGameInfoServerListAndBi() throws Exception {
		initUnion();
		FastSdk.login(activity, null);
		login("bob", DialogInterface.BUTTON_POSITIVE);
		Map<String, String> role = new HashMap<String, String>();
		// a zone and role of its own: GameInfoUtil keeps each role's creation time for the whole process;
		// the form HttpTask sends carries the plus sign as it is
		role.put("ZONE_ID", "8");
		role.put("ROLE_ID", "80+1");
		FastSdk.setUserExtData(activity, role);

		AbstractChannelInterfaceImpl impl = FastSdk.getChannelInterface();
		final long[] created = { 0 };
		GameInfoUtil.getCreateRoleTime(activity, impl.buildPackageInfo, impl.userLoginResponse, role, new GameInfoUtil.CreateRoleTimeCallback() {
			public void onSuccess(long time) {
				created[0] = time;
			}

			public void onFail(String msg) {
				heard.add("createRoleTimeFail:" + msg);
			}
		});
		await(() -> created[0] != 0 || heard.toString().contains("createRoleTimeFail"));
		assertEquals(System.currentTimeMillis() / 1000, created[0], 20);

		askServerList("80+1");
		awaitHeard("servers:[{\"roleIds\":[\"80+1\"],\"zoneId\":\"8\"}]");

		int reports = FastAccessServer.BI.size();
		FastSdk.proxy.sendBIData(activity, "RoleLogin", "{\"level\":3}", new SendBICallback() {
			public void onResult(String message) {
				heard.add("bi:" + JSON.parseObject(message).getString("status"));
			}
		});
		awaitHeard("bi:ok");
		Map<String, String> report = FastAccessServer.BI.get(reports);
		assertEquals("8", report.get("clientid"));
		JSONObject data = JSON.parseObject(report.get("jsonString"));
		assertEquals("80+1", data.getString("roleid"));
		assertEquals(impl.userLoginResponse.getUid(), data.getLong("userid"));
	}

	/** A game-info answer without a creation time reaches onFail. */
	@Test
	public void aGameInfoAnswerWithoutCreateRoleTimeFails() throws Exception {
		StandInServer.route("fastaccess.example", "/no-role-time/login/getGameInfo.hl", r -> "{\"success\":true,\"code\":\"SUCCESS\",\"value\":{}}");
		BuildPackageInfo info = new BuildPackageInfo();
		info.setAccessOpenApiUrl("http://fastaccess.example/no-role-time");
		info.setChannelInfo(FastSdk.getChannelInfo());
		Map<String, String> role = new HashMap<String, String>();
		role.put("ZONE_ID", "6");
		role.put("ROLE_ID", "60");
		GameInfoUtil.getCreateRoleTime(activity, info, new UserLoginResponse(6L, "fastaccess", "hana", "hana", "token"), role,
				new GameInfoUtil.CreateRoleTimeCallback() {
					public void onSuccess(long time) {
						heard.add("createRoleTime:" + time);
					}

					public void onFail(String msg) {
						heard.add("createRoleTimeFail:" + msg);
					}
				});
		awaitHeard("createRoleTimeFail:createRoleTime == null");
	}

	/** The same account logging in, out and in again: its new session still gets its server list with its roles. */
	@Test
	public void aReturningAccountGetsItsServersInANewSession() throws Exception {
		initUnion();
		FastSdk.login(activity, null);
		login("gina", DialogInterface.BUTTON_POSITIVE);
		Map<String, String> role = new HashMap<String, String>();
		role.put("ZONE_ID", "9");
		role.put("ROLE_ID", "90");
		FastSdk.setUserExtData(activity, role);
		await(() -> ShadowLog.getLogsForTag("fastaccess").stream().anyMatch(log -> log.msg.startsWith("createRoleTime=")));
		FastSdk.logout(activity, null);
		FastSdk.login(activity, null);
		login("gina", DialogInterface.BUTTON_POSITIVE);
		askServerList("90");
		await(() -> heard.toString().contains("servers"));
		assertEquals("servers:[{\"roleIds\":[\"90\"],\"zoneId\":\"9\"}]", heard.get(heard.size() - 1));
	}

	/** The test's own call that tells the game-server stand-in the player paid the order in the pay screen's intent. */
	public static void markPaid(Intent payIntent) {
		FastAccessServer.markPaid(Uri.parse("http://notify/" + payIntent.getStringExtra("data")).getQueryParameter("orderId"));
	}

	private FastAccessNotifyActivity openPay(boolean paid) {
		PayParams params = new PayParams();
		params.setItemId("1001");
		params.setItemName("60 gems");
		params.setAmount(600);
		params.setCount(1);
		params.setCallbackInfo("order=a b&c");
		FastSdk.pay(activity, params, pay);
		Intent payIntent = shadowOf(activity).getNextStartedActivity();
		if (paid) {
			markPaid(payIntent);
		}
		FastAccessNotifyActivity notify = Robolectric.buildActivity(FastAccessNotifyActivity.class, payIntent).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		button(notify.getWindow().getDecorView(), "直接访问").performClick();
		return notify;
	}

	@Test
	public void payEndsInThePayCallbackOnceTheGameServerAnswersOk() throws Exception {
		initUnion();
		FastAccessNotifyActivity notify = openPay(true);
		awaitHeard("paid:");
		assertTrue(notify.isFinishing());
	}

	@Test
	public void payFailsWhileTheOrderIsUnpaidOrPayIsClosed() throws Exception {
		initUnion();
		FastAccessNotifyActivity notify = openPay(false);
		await(() -> "unpaid".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(heard.contains("paid:"));
		button(notify.getWindow().getDecorView(), "关闭").performClick();
		assertTrue(heard.contains("payFail:Pay Cancel"));

		FastAccessServer.PAY_CLOSED.add("1");
		FastSdk.init(activity);
		heard.clear();
		initUnion();
		FastSdk.pay(activity, "60 gems", 600, "x");
		assertEquals("payFail:Payment function has been closed", heard.get(1));
	}

	@Test
	public void exitAndLifecycle() {
		FastSdk.exit(activity, null, new ExitCallback() {
			public void onExitSuccess(String info) {
				heard.add("exit");
			}

			public void onCustomExit(String info) {
				heard.add("customExit");
			}
		});
		assertEquals(Arrays.asList("customExit"), heard);
		FastSdk.onPause(activity);
		assertTrue(FastSdk.proxy.pause);
		FastSdk.onResume(activity);
		assertFalse(FastSdk.proxy.pause);
	}

	/**
	 * After two refusals a refused permission without a hint is dropped, also when a granted one came
	 * first; with none left the flow goes on (callBack).
	 */
	@Test
	public void permissionResultsExamineEveryPermission() {
		final String granted = Manifest.permission.CAMERA;
		final String refused = Manifest.permission.RECORD_AUDIO;
		Permission permission = new Permission() {
			protected void setPermissionsDetails(Map<String, String> permissions) {
				permissions.put(granted, "");
				permissions.put(refused, "");
			}

			public void callBack() {
				heard.add("granted");
			}
		};
		ShadowActivity shadow = shadowOf(activity);
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(granted, true);
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(refused, true);
		PermissionUtil.requestPermissions(activity, permission);
		for (int round = 0; round < 2; round++) {
			String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
			PermissionUtil.onRequestPermissionsResult(activity, shadow.getLastRequestedPermission().requestCode, asked,
					new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		}
		ShadowActivity.PermissionsRequest third = shadow.getLastRequestedPermission();
		shadowOf(activity.getApplication()).grantPermissions(granted);
		PermissionUtil.onRequestPermissionsResult(activity, third.requestCode, new String[] { granted, refused },
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertEquals(Arrays.asList("granted"), heard);
		assertEquals(third.requestCode, shadow.getLastRequestedPermission().requestCode);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The app's settings page opens in the game's task, so that its result comes once the player leaves it. */
	@Test
	public void theSettingsPageIsStartedForItsResultInTheGamesTask() {
		assertTrue(PermissionUtil.goAppDetailSettingIntent(activity, 7));
		Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
