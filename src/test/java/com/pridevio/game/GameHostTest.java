package com.pridevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cc.dkmproxy.openapi.AkSDK;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.FastSdkTest;
import com.melsalia.mixsdk.view.CustomDialog;
import com.pritario.webviewsdklib.WebViewSDK;
import com.pritario.webviewsdklib.activity.WebViewActivity;
import com.pritario.webviewsdklib.customWebView.BaseJsObject;
import com.sqsdk.sdk.SqSdk;
import com.telbevo.splash.TestActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.FastAccessServer;
import standin.JoyServer;
import standin.ReportServer;

/** The game host with each channel adapter, as the game's scripts call it; the game hears DoCallBack. */
@RunWith(RobolectricTestRunner.class)
public class GameHostTest {
	/**
	 * Held so tearDown can take the started activity down.
	 */
	private ActivityController<QYMainActivity> game;
	/**
	 * Index of the first message in UnityPlayer.MESSAGES not yet returned by heard(). It starts at
	 * 0 because setUp clears the list and JUnit builds a new instance for each test.
	 */
	private int seen;
	/** Bugly, which the game starts, puts in a crash handler that ends the process: the tests after these keep the JVM's own. */
	private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void setUp() throws Exception {
		FastSdkTest.forgetLogins();
		UnityPlayer.MESSAGES.clear();
		Application app = RuntimeEnvironment.getApplication();
		// Both permissions are granted up front. The HuLai tests that need a permission request
		// deny them again.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		// Restored before the activity is destroyed, so nothing Bugly installed outlives the test.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		if (game != null) {
			game.pause().stop().destroy();
		}
	}

	private QYMainActivity start(String channel) {
		Application app = RuntimeEnvironment.getApplication();
		// The channel meta-data picks the adapter. It must be set before setup(), because setup
		// runs onCreate.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("channel", channel);
		game = Robolectric.buildActivity(QYMainActivity.class).setup();
		return game.get();
	}

	/** The callbacks the game heard since the last call, each "name ok content". */
	private List<String> heard() throws Exception {
		ShadowLooper.idleMainLooper();
		List<String> heard = new ArrayList<String>();
		for (; seen < UnityPlayer.MESSAGES.size(); seen++) {
			String message = UnityPlayer.MESSAGES.get(seen);
			// Strips the "SDKManager.DoCallBack(" prefix and the closing ")" to get the JSON
			// argument.
			JSONObject callback = new JSONObject(message.substring("SDKManager.DoCallBack(".length(), message.length() - 1));
			// optString gives "" when there is no content, hence entries like "DoInit true " with
			// a trailing space.
			heard.add(callback.getString("name") + " " + callback.getBoolean("isSuccess") + " " + callback.optString("content"));
		}
		return heard;
	}

	private void await(BooleanSupplier done) throws Exception {
		// Unlike the other await, this one fails inside the loop and prints every message heard so
		// far. The sleep only runs after a failed check.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out; heard " + UnityPlayer.MESSAGES, System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The player types an account into the channel's login dialog and presses a button. */
	private static void typeAccount(String account, int button) {
		// The latest alert dialog is the channel's login dialog, and its view is the account
		// field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void shouQuLogsInThePlayerAndAnswersTheGame() throws Exception {
		QYMainActivity game = start("SDK_ShouQu");
		game.DoInit();
		game.SetUserListener();
		game.Login("{\"from\":\"game\"}");
		typeAccount("alice", DialogInterface.BUTTON_NEGATIVE);
		AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
		game.Login("{}");
		assertSame("a second login within a second is dropped", cancelled, ShadowAlertDialog.getLatestAlertDialog());
		// Waits out the one-second window in which a repeated login is dropped.
		Thread.sleep(1000);
		game.Login("{\"from\":\"game\"}");
		typeAccount("alice", DialogInterface.BUTTON_POSITIVE);
		List<String> heard = heard();
		assertEquals(Arrays.asList("DoInit true ", "DoInit true ", "Login false {\"Reason\":\"取消登录\",\"CustomParams\":\"{\\\"from\\\":\\\"game\\\"}\"}"),
				heard.subList(0, 3));
		JSONObject login = new JSONObject(heard.get(3).substring("Login true ".length()));
		// Uid is "sq" plus the account's hash with the sign bit cleared. "alice".hashCode() is
		// 92903040, which is already positive, so Uid is "sq92903040".
		assertEquals("sq" + ("alice".hashCode() & 0x7fffffff), login.getJSONObject("User").getString("Uid"));
		// Exactly four messages: the successful login is reported once.
		assertEquals(4, heard.size());

		String role = "{\"_id\":\"levelUp\",\"roleId\":\"70\",\"roleName\":\"hero\",\"roleLevel\":\"4\",\"zoneId\":\"7\",\"zoneName\":\"S7\",\"balance\":\"5\","
				+ "\"vip\":\"1\",\"partyName\":\"\",\"createTime\":\"1700000000\",\"levelTime\":\"1700000100\"}";
		assertEquals("", game.UploadUserData(role));
		// A role missing its fields does not throw; UploadUserData returns the exception text
		// instead.
		assertTrue(game.UploadUserData("{\"_id\":\"levelUp\"}").startsWith("org.json.JSONException"));
		game.Pay(PAY);
		// The JSON is unterminated on purpose, and Pay reports the parse error through the
		// callback.
		game.Pay("{\"Amount\":600");
		game.ExecCmd("Exit", "");
		game.Logout("{\"why\":\"switch\"}");
		// KEYCODE_BACK is 4, the number the game hears as OnKeyDown_Native content.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		heard = heard();
		assertEquals("hero", new JSONObject(SqSdk.USER_INFOS.get(SqSdk.USER_INFOS.size() - 1)).getString("roleName"));
		assertTrue(heard.get(0), heard.get(0).matches("Pay false \\{.*\"status\":\"unpaid\".*"));
		assertTrue(heard.get(1).startsWith("Pay false org.json.JSONException"));
		assertEquals(Arrays.asList("Logout true {\"why\":\"switch\"}", "OnKeyDown_Native true 4", "Exit true GameExit"), heard.subList(2, 5));
	}

	/** A login that comes without the game's custom params reaches the game once, as the success it is. */
	@Test
	public void shouQuAnswersALoginWithoutCustomParamsOnce() throws Exception {
		QYMainActivity game = start("SDK_ShouQu");
		game.SetUserListener();
		// Null custom params must still produce a single Login success.
		game.Login(null);
		typeAccount("alice", DialogInterface.BUTTON_POSITIVE);
		List<String> heard = heard();
		assertEquals(heard.toString(), 2, heard.size());
		JSONObject login = new JSONObject(heard.get(1).substring("Login true ".length()));
		assertEquals("sq" + ("alice".hashCode() & 0x7fffffff), login.getJSONObject("User").getString("Uid"));
	}

	@Test
	public void duoKeMengLogsInThePlayerAndAnswersTheGame() throws Exception {
		QYMainActivity game = start("SDK_DuoKeMeng");
		game.DoInit();
		game.Login("{}");
		// An empty account is refused with code 4, and the dialog can be used again.
		typeAccount("", DialogInterface.BUTTON_POSITIVE);
		game.Login("{}");
		typeAccount("bob", DialogInterface.BUTTON_POSITIVE);
		List<String> heard = heard();
		assertEquals(Arrays.asList("ResultCallback true {\"code\":1,\"content\":\"{}\"}", "DoInit true 1", "GetPKGCallback true com.pridevio.game",
				"ResultCallback true {\"code\":4,\"content\":\"{\\\"msg\\\":\\\"账号不能为空\\\"}\"}"), heard.subList(0, 4));
		JSONObject user = new JSONObject(new JSONObject(heard.get(4).substring("ResultCallback true ".length())).getString("content"));
		assertEquals("bob", user.getString("userName"));

		assertEquals("", game.UploadUserData(ROLE.replace("enterServer", "createRole")));
		assertTrue(game.UploadUserData("{\"_id\":\"createRole\"}").startsWith("org.json.JSONException"));
		// AkSDK.ROLES records each submitted role as one line; the level, zone and creation time
		// come from ROLE.
		assertEquals("createRole 70 hero lv3 @7 S7 created 1700000000", AkSDK.ROLES.get(AkSDK.ROLES.size() - 1));
		game.Pay(PAY);
		game.Pay("{}");
		assertEquals("", game.ExecCmd("VPlusClick", ""));
		game.Logout("{}");
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		heard = heard();
		assertTrue(heard.get(0), heard.get(0).matches("ResultCallback true \\{\"code\":7,.*unpaid.*"));
		assertTrue(heard.toString(), heard.get(1).startsWith("Error false org.json.JSONException"));
		assertEquals(Arrays.asList("ResultCallback true {\"code\":5,\"content\":\"{}\"}", "ExitCallBack false {}"), heard.subList(2, 4));
		// On this channel the back key asks for confirmation; the game hears ExitCallBack false
		// while the dialog is open.
		assertEquals("您确定要退出游戏么?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aoFeiLogsInThroughTheMixSdkTestChannel() throws Exception {
		JoyServer.start();
		JoyServer.account("carol", "secret");
		QYMainActivity game = start("SDK_AoFei");
		game.DoInit();
		game.Login("{}");
		joyLogin("carol", "wrong");
		// The wrong password is tried first, and the server answers asynchronously.
		await(() -> UnityPlayer.MESSAGES.toString().contains("用户名或密码错误"));
		joyLogin("carol", "secret");
		await(() -> UnityPlayer.MESSAGES.toString().contains("AuthResultCallback"));
		List<String> heard = heard();
		assertEquals(Arrays.asList("ResultCallback true {\"code\":1,\"content\":\"初始化成功\"}", "DoInit true 1"), heard.subList(0, 2));
		assertTrue(heard.contains("ResultCallback true {\"code\":5,\"content\":\"用户名或密码错误\"}"));
		JSONObject auth = new JSONObject(heard.get(heard.size() - 1).substring("AuthResultCallback true ".length()));
		assertEquals("carol", auth.getString("UserName"));

		assertEquals(Arrays.asList("10008", "1", "1001"), Arrays.asList(game.ExecCmd("GetSdkVersion", ""), game.ExecCmd("GetChannelId", ""),
				game.ExecCmd("GetAPPID", "")));
		// On this channel UploadUserData returns null and shows a notice. The notice must be
		// confirmed before the next call.
		assertNull(game.UploadUserData(ROLE));
		joyClick(R.id.comfirmButton);
		assertTrue(game.UploadUserData("{\"_id\":\"levelUp\"}").startsWith("org.json.JSONException"));
		// CustomParam "cp1" becomes an escaped JSON object carrying the notify URL. Each \\\" in
		// the source is \" in the JSON text, a quote inside the string value.
		game.Pay(PAY.replace("cp1", "{\\\"notifyUrl\\\":\\\"https://serverapi.qa.example/pay-notify-test\\\"}"));
		// Idled so the pay dialog is showing before its button is clicked.
		ShadowLooper.idleMainLooper();
		joyClick(R.id.comfirmButton);
		await(() -> UnityPlayer.MESSAGES.toString().contains("订单未支付"));
		// The ItemID-only order lacks Count, which gives the last heard "No value for Count"
		// error.
		game.Pay("{\"ItemID\":1}");
		game.Logout("{}");
		joyClick(R.id.comfirmButton);
		heard = heard();
		assertEquals(Arrays.asList("ResultCallback true {\"code\":33,\"content\":\"提交参数成功\"}", "ResultCallback true {\"code\":11,\"content\":\"订单未支付\"}",
				"LogoutCallback true ", "Error false org.json.JSONException: No value for Count"), heard);
	}

	private static void joyLogin(String name, String password) {
		((EditText) CustomDialog.getContentView().findViewById(R.id.usernameET)).setText(name);
		((EditText) CustomDialog.getContentView().findViewById(R.id.passwordET)).setText(password);
		joyClick(R.id.login_button);
	}

	private static void joyClick(int id) {
		CustomDialog.getContentView().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void huLaiLogsInThroughTheFastaccessTestChannel() throws Exception {
		FastAccessServer.start();
		QYMainActivity game = start("SDK_HuLai");
		// HuLai reports init on its own at start, so the first message is awaited before DoInit is
		// called.
		await(() -> UnityPlayer.MESSAGES.size() > 0);
		game.DoInit();
		game.Login("{}");
		// Cancelling, even with an empty account, is heard as "login cancel".
		typeAccount("", DialogInterface.BUTTON_NEGATIVE);
		game.Login("{}");
		typeAccount("dave", DialogInterface.BUTTON_POSITIVE);
		List<String> heard = heard();
		assertEquals(Arrays.asList("DoInit true 1", "DoInit true 1", "Login false login cancel"), heard.subList(0, 3));
		JSONObject login = new JSONObject(heard.get(3).substring("LoginCallback true ".length()));
		assertEquals(Arrays.asList(1001, "dave"), Arrays.asList(login.getInt("productId"), login.getString("channelUid")));

		assertNull(game.UploadUserData(ROLE));
		assertNull(game.UploadUserData("{\"_id\":\"enterServer\"}"));
		assertEquals("", game.ExecCmd("UploadSpeciallLogPoint", "{\"action\":\"guide\",\"phylum\":\"1\",\"classfield\":\"ok\",\"SID\":7}"));
		game.Pay(PAY);
		ShadowLooper.idleMainLooper();
		// A HuLai pay leaves the game for the notify activity and reports no callback.
		assertEquals("com.belrevex.sdk.activity.FastAccessNotifyActivity", shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		game.Pay("{\"ItemID\":\"x\"}");
		game.Logout("{}");
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		heard = heard();
		assertEquals(Arrays.asList("Error false org.json.JSONException: No value for ActorID", "Logout true {}",
				"Error false org.json.JSONException: Value x at ItemID of type java.lang.String cannot be converted to int"), heard);
		assertEquals("退出游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** The game asks for DoInit while the init waits for the player's permissions; the init then fails, and the game hears that. */
	@Test
	public void huLaiReportsAFailedInitToTheWaitingGame() throws Exception {
		FastAccessServer.start();
		// A whitelist holding only another package name makes init fail with 2. It is static,
		// hence the clear in finally.
		FastAccessServer.WHITELIST.put("1", Arrays.asList("com.other.game"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			// With both permissions denied, init has to request them and wait.
			shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			QYMainActivity game = start("SDK_HuLai");
			game.DoInit();
			ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
			// The shadow grants them before the result is delivered, so checks made from the
			// callback see them granted.
			shadowOf(app).grantPermissions(asked.requestedPermissions);
			game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
			await(() -> UnityPlayer.MESSAGES.size() > 0);
			assertEquals(Arrays.asList("DoInit false 2"), heard());
		} finally {
			FastAccessServer.WHITELIST.clear();
		}
	}

	/** A fresh install: HuLai's init waits for the player's answer to the permission request, then the game hears DoInit and logs in. */
	@Test
	public void huLaiInitsOnceThePlayerGrantsThePermissions() throws Exception {
		FastAccessServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		QYMainActivity game = start("SDK_HuLai");
		ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
		assertEquals(new HashSet<String>(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)),
				new HashSet<String>(Arrays.asList(asked.requestedPermissions)));
		shadowOf(app).grantPermissions(asked.requestedPermissions);
		game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		await(() -> UnityPlayer.MESSAGES.size() > 0);
		game.Login("{}");
		typeAccount("fay", DialogInterface.BUTTON_POSITIVE);
		List<String> heard = heard();
		assertEquals("DoInit true 1", heard.get(0));
		assertEquals("fay", new JSONObject(heard.get(1).substring("LoginCallback true ".length())).getString("channelUid"));
	}

	@Test
	public void longZhuLogsInThroughTheWebPageSdk() throws Exception {
		ReportServer.start();
		QYMainActivity game = start("SDK_LongZhu");
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		String user = get(WebViewSDK.URL + "/h5/api/login?gameid=YOUR_APP_ID&pkg=zzylsy&account=erin&password=pw");
		user = JSON.parseObject(user).getString("data");
		// Calls the page's "android" JavaScript interface directly, as the login page's script
		// would, with the user JSON from the server.
		bridge(loginPage).getUserInfo(user);
		// Runs the tasks posted with a delay, so the login is heard before DoInit.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		game.DoInit();
		List<String> heard = heard();
		// The login arrives before DoInit, and DoInit reports 0 on this channel.
		assertEquals(Arrays.asList("LoginCallback true " + user, "DoInit true 0"), heard);

		assertNull(game.UploadUserData("{\"_id\":\"register\",\"zoneId\":\"7\"}"));
		// register needs zoneId. The error is returned here and also heard later under the
		// lower-case name "error".
		assertEquals("org.json.JSONException: No value for zoneId", game.UploadUserData("{\"_id\":\"register\"}"));
		game.Pay("{\"uid\":" + JSON.parseObject(user).getString("id") + ",\"Amount\":600,\"ItemName\":\"Gold\",\"SID\":7,\"attach\":\"a1\"}");
		assertEquals(WebViewActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		game.Pay("{\"uid\":\"x\"}");
		game.Logout("{}");
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// The back key is consumed here (true) and forwarded to the game.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		heard = heard();
		assertEquals("error false org.json.JSONException: No value for zoneId", heard.get(0));
		assertTrue(heard.toString(), heard.get(1).startsWith("Error false org.json.JSONException"));
		assertEquals(Arrays.asList("LogoutCallBack true ", "OnKeyDown_Native true 4"), heard.subList(2, 4));
	}

	@Test
	public void eachSplashLeadsToTheGame() {
		for (Class<? extends Activity> splash : Arrays.asList(SDK_ShouQu_SplashActivity.class, SDK_HuLai_SplashActivity.class,
				SDK_DuoKeMeng_SplashActivity.class)) {
			Activity shown = Robolectric.buildActivity(splash).setup().get();
			// Three seconds of looper time let each splash's delayed start of QYMainActivity run.
			ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
			assertEquals(QYMainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
			assertTrue(shown.isFinishing());
		}
	}

	/** Robolectric runs the fades' frames while the activity comes up: the clock moves on 1500 ms an image. */
	@Test
	public void kurwaSplashFadesEachImageInTurnThenStops() {
		long started = SystemClock.uptimeMillis();
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Two images at 1500 ms each move the clock by at least 3000 ms.
		assertTrue(SystemClock.uptimeMillis() - started >= 3000);
		List<String> played = new ArrayList<String>();
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("com.telbevo.splash")) {
			if (log.msg.matches("(SplashI|onAnimationEnd).*")) {
				played.add(log.msg);
			}
		}
		assertEquals(Arrays.asList("SplashI:0 n:1_logo.png", "onAnimationEnd:1_logo.png", "SplashI:1 n:2_studio.png", "onAnimationEnd:2_studio.png"), played);
		ViewGroup content = test.findViewById(android.R.id.content);
		assertEquals(View.GONE, content.getChildAt(0).getVisibility());
		assertEquals("草，闪屏结束了", ShadowLog.getLogsForTag("com.telbevo.splas").get(0).msg);
	}

	@Test
	public void buglyStartsAsConfiguredAndTakesTheGamesChannelAndVersion() {
		start("SDK_ShouQu");
		assertEquals(TencentBugly.AppId, CrashReport.getAppID());
		TencentBugly.SetChannel("shouqu");
		TencentBugly.SetVersion("1.2.3");
		TencentBugly.SetPackage("com.pridevio.game");
		assertEquals(Arrays.asList("shouqu", "1.2.3"), Arrays.asList(CrashReport.getAppChannel(), CrashReport.getAppVer()));
		Application app = RuntimeEnvironment.getApplication();
		// With openBugly "false", InitBugly logs and does not start Bugly.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("openBugly", "false");
		TencentBugly.InitBugly();
		assertTrue(ShadowLog.getLogsForTag("QYGame").stream().anyMatch(log -> log.msg.equals("Java 游戏不启动Bugly")));
	}

	@Test
	public void reflectionHelperReadsFieldsAndCallsStaticMethodsForTheScripts() throws Exception {
		String bugly = TencentBugly.class.getName();
		// Field lookup is case-sensitive. A miss lists the names that do exist, as the next line
		// shows.
		assertEquals("{\"isSuccess\":true,\"res\":\"YOUR_BUGLY_APP_ID\"}", ReflectionHelper.ReadStaticField(bugly, "AppId", ""));
		assertEquals("{\"isSuccess\":false,\"res\":\"not found field.field name:appId we have:AppId;\"}", ReflectionHelper.ReadStaticField(bugly, "appId", ""));
		// Arguments are split on "*#7370#" and converted to the method's parameter types.
		// Long.rotateLeft(1, 3) is 8.
		assertEquals("{\"isSuccess\":true,\"res\":\"8\"}", ReflectionHelper.Execute("java.lang.Long", "rotateLeft", "1*#7370#3"));
		assertEquals("{\"isSuccess\":true,\"res\":\"true\"}", ReflectionHelper.Execute("java.lang.Boolean", "logicalXor", "true*#7370#false"));
		assertEquals("{\"isSuccess\":true,\"res\":\"65535\"}", ReflectionHelper.Execute("java.lang.Short", "toUnsignedInt", "-1"));
		assertEquals("{\"isSuccess\":true,\"res\":\"255\"}", ReflectionHelper.Execute("java.lang.Byte", "toUnsignedInt", "-1"));
		assertEquals("{\"isSuccess\":true,\"res\":\"1\"}", ReflectionHelper.Execute("java.lang.Character", "compare", "b*#7370#a"));
		// A void method answers success with an empty res.
		assertEquals("{\"isSuccess\":true,\"res\":\"\"}", ReflectionHelper.Execute(bugly, "testANRCrash", ""));
		// A wrong argument count gives isSuccess false instead of throwing.
		assertFalse(new JSONObject(ReflectionHelper.Execute("java.lang.Long", "rotateLeft", "1")).getBoolean("isSuccess"));
		assertTrue(ReflectionHelper.Execute(bugly, "nope", "").matches(".*not found method.method name:nope we have:.*InitBugly;.*"));
		assertTrue(ReflectionHelper.G(bugly).contains("SetChannel,"));
	}

	private static BaseJsObject bridge(Activity page) {
		// The WebView is the content's first child, and the bridge is registered under the name
		// "android".
		return (BaseJsObject) shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getJavascriptInterface("android");
	}

	private static String get(String url) throws Exception {
		// The "\\A" delimiter makes the whole response one token.
		try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
			return s.next();
		}
	}

	/**
	 * Shared by every channel's pay test. Tests remove or garble single fields of it to get each
	 * channel's error.
	 */
	private static final String PAY = "{\"ItemID\":1001,\"ItemName\":\"Gold\",\"Amount\":600,\"Count\":60,\"Ratio\":10,\"CustomParam\":\"cp1\","
			+ "\"ActorID\":70,\"ActorLevel\":3,\"ActorName\":\"hero\",\"SID\":7,\"ServerName\":\"S7\",\"ActorVip\":1,\"cpOrderId\":\"c1\",\"orderId\":\"o1\"}";
	private static final String ROLE = "{\"_id\":\"enterServer\",\"ActorID\":70,\"ActorName\":\"hero\",\"ActorLevel\":3,\"SID\":7,\"ServerName\":\"S7\","
			+ "\"RoleCreateTime\":1700000000,\"balance\":5,\"vip\":1,\"partyName\":\"\"}";
}
