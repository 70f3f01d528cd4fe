package com.pritario.webviewsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dataeye.tracking.sdk.core.SdkInfo;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.pritario.webviewsdklib.activity.WebViewActivity;
import com.pritario.webviewsdklib.common.EventParam;
import com.pritario.webviewsdklib.customWebView.BaseJsObject;
import com.pritario.webviewsdklib.floatmenu.FloatLogoMenu;
import com.ss.android.common.lib.EventUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewSDKTest {

	/**
	 * The list is synchronized because await polls it while events may be posted from other
	 * threads.
	 */
	private final List<EventParam> events = Collections.synchronizedList(new ArrayList<EventParam>());
	private Activity game;

	@Subscribe
	public void onEvent(EventParam event) {
		events.add(event);
	}

	@Before
	public void setUp() throws Exception {
		ReportServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// The default bus is shared by every test, so each instance must be unregistered in
		// tearDown. Otherwise stale instances would also collect events.
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
	}

	@Test
	public void loginOpensThePageUntilTheBridgeHasCachedTheUser() throws Exception {
		WebViewSDK.Login(game, "G1", "pkg1");
		// With no cached user, Login posts nothing and only opens the page.
		assertTrue(events.isEmpty());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, startedPage()).setup().get();
		WebView web = webView(page);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(WebViewSDK.URL + "/h5/login?gameid=G1&pkg=pkg1", url);
		// The loading dialog stays up until onPageFinished.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the page's script: its login call, then the bridge
		assertTrue(get(url).contains("android.getUserInfo("));
		String user = login(url, "ann");
		bridge(page).getUserInfo(user);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// The order matters: 10001 comes first, then 10006 carrying the user.
		assertEquals(Arrays.asList(10001, 10006), types());
		assertEquals(user, events.get(1).getArgs());
		assertTrue(page.isFinishing());

		events.clear();
		// Now the user is cached, so Login answers at once from the cache and opens no page.
		WebViewSDK.Login(game, "G1", "pkg1");
		assertEquals(user, events.get(0).getArgs());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void payOpensThePayPageAndTheBridgeHandsThePaidOrderToTheGame() throws Exception {
		String uid = JSON.parseObject(login(WebViewSDK.URL + "/h5/login?gameid=G1&pkg=pkg1", "bob")).getString("id");
		WebViewSDK.Pay(game, uid, "6.0", "gems", "3", "a&b");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, startedPage()).setup().get();
		String url = shadowOf(webView(page)).getLastLoadedUrl();
		// attach "a&b" must be URL-encoded as a%26b, or it would split the query.
		assertEquals(WebViewSDK.URL + "/h5/pay?uid=" + uid + "&fee=6.0&goods=gems&sid=3&attach=a%26b", url);

		// the page's script: the order it shows, its Alipay button, its status call once paid, then the bridge
		Matcher order = Pattern.compile("var order = (\\{.*?\\});").matcher(get(url));
		assertTrue(order.find());
		String orderId = JSON.parseObject(order.group(1)).getString("orderId");
		String status = WebViewSDK.URL + "/h5/api/order?orderId=" + orderId;
		bridge(page).aliPay(order.group(1));
		await(() -> types().contains(10008));
		// Before payment, aliPay gives 10008 with null args, and the server still reports the
		// order unpaid.
		assertNull(events.get(types().indexOf(10008)).getArgs());
		assertFalse(JSON.parseObject(get(status)).getJSONObject("data").getBooleanValue("success"));
		PayTask.PAID.add(order.group(1));
		ReportServer.pay(orderId);
		// The sleep lets background work see the order as paid before the second aliPay.
		Thread.sleep(300);
		events.clear();
		bridge(page).aliPay(order.group(1));
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(10005), types());
		events.clear();
		bridge(page).paymentSuccess(JSON.parseObject(get(status)).getString("data"));
		bridge(page).closePayPage();
		// paymentSuccess posts 10008, then closePayPage posts 10001.
		assertEquals(Arrays.asList(10008, 10001), types());
		JSONObject result = JSON.parseObject(events.get(0).getArgs().toString());
		assertEquals(orderId, result.getString("orderId"));
		assertEquals(uid, result.getString("payAccountId"));
		assertEquals("6.0", result.getString("currencyAmount"));
		assertTrue(page.isFinishing());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// A third event, 10009, arrives only after more looper time.
		assertEquals(10009, events.get(2).getType());
	}

	@Test
	public void logoutClearsTheCacheThenPostsAndReopensTheLoginPageAsSet() throws Exception {
		SharedPreferences sp = game.getSharedPreferences("userInfo", 0);
		WebViewSDK.setLogoutWithLoginPage(game, true, false);
		sp.edit().putString("userInfoStr", "{\"id\":\"1\"}").apply();
		WebViewSDK.Logout(game);
		// The cache is cleared synchronously, before any looper time passes.
		assertNull(sp.getString("userInfoStr", null));
		ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
		assertTrue(events.isEmpty());
		// 10007 comes exactly 200 ms after Logout: nothing at 199 ms.
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList(10007), types());
		assertNull(shadowOf(game).getNextStartedActivity());

		// Only with the last flag true is the login page opened again.
		WebViewSDK.setLogoutWithLoginPage(game, true, true);
		WebViewSDK.Logout(game);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		startedPage();
	}

	@Test
	public void trackingStartsOnlyWhenTheServerTurnsItOnForTheGame() throws Exception {
		ReportServer.turnOnTracking("G2", "dataeye");
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b");
		// G3 was not turned on, so its init must start no tracking.
		WebViewSDK.initWithAppIdAndChannelId(game, "G3", "APP3");
		WebViewSDK.initWithAppIdAndChannelId(game, "G2", "APP2");
		await(() -> "APP2".equals(DCTrackingAgent.appId));
		// The extra waits show that nothing later replaces APP2.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals("APP2", DCTrackingAgent.appId);
		assertEquals("DataEye", DCTrackingAgent.channelId);
		await(() -> "5e1f0a2b".equals(SdkInfo.advertisingId));
	}

	@Test
	public void reportsSendTheCachedUserToTheServerAndTheTrackers() throws Exception {
		ReportServer.turnOnTracking("G4", "dataeye");
		WebViewSDK.initWithAppIdAndChannelId(game, "G4", "APP4");
		await(() -> "APP4".equals(DCTrackingAgent.appId));
		JSONObject user = JSON.parseObject(login(WebViewSDK.URL + "/h5/login?gameid=G4&pkg=pkg4", "cid"));
		game.getSharedPreferences("userInfo", 0).edit().putString("userInfoStr", user.toJSONString()).apply();
		WebViewSDK.Login(game, "G4", "pkg4");

		// REPORTS is static and keeps earlier reports, so only the two new ones are counted.
		int reports = ReportServer.REPORTS.size();
		WebViewSDK.RegisterReport(game, "3");
		WebViewSDK.LoginReport(game, "3", "r9", "Hero");
		await(() -> ReportServer.REPORTS.size() == reports + 2);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Both reports share this start and end. The login report adds roleid and rolename between
		// them.
		String data = "{\"uid\":\"" + user.getString("id") + "\",\"sid\":\"3\"";
		String end = "\"gid\":\"G4\",\"chid\":\"pkg4\",\"regtime\":\"" + user.getString("instime") + "\"}";
		assertTrue(ReportServer.REPORTS.contains("install " + data + "," + end));
		assertTrue(ReportServer.REPORTS.contains("login " + data + ",\"roleid\":\"r9\",\"rolename\":\"Hero\"," + end));
		assertEquals(Arrays.asList("[createAccount, " + user.getString("id") + "]", "[login, " + user.getString("id") + "]"),
				DCTrackingPoint.POINTS.subList(DCTrackingPoint.POINTS.size() - 2, DCTrackingPoint.POINTS.size()));
		assertTrue(EventUtils.EVENTS.containsAll(Arrays.asList("register 游戏账号 true", "login 游戏账号 true")));
	}

	@Test
	public void theBridgeAnswersThePageAndPassesItsCallsOn() throws Exception {
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		BaseJsObject bridge = bridge(page);
		bridge.showToast("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		bridge.getAndroidID();
		ShadowLooper.idleMainLooper();
		// The callback carries the app's package name as its second argument.
		assertTrue(shadowOf(webView(page)).getLastLoadedUrl().matches("javascript:androidIDCallBack\\('.*','com.pridevio.game'\\)"));

		// With nothing cached, the answer is "", not null.
		assertEquals("", bridge.provideUserInfo());
		game.getSharedPreferences("userInfo", 0).edit().putString("userInfoStr", "{\"id\":\"7\"}").apply();
		assertEquals("{\"id\":\"7\"}", bridge.provideUserInfo());
		events.clear();
		bridge.logOut();
		assertEquals("", bridge.provideUserInfo());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// logOut posts 10001 at once and 10007 after 200 ms, then opens the login page again.
		assertEquals(Arrays.asList(10001, 10007), types());
		assertTrue(page.isFinishing());
		assertEquals(WebViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePayPageGetsTheNumberSendsTheSmsSavesItsPictureAndOpensAlipay() throws Exception {
		String uid = JSON.parseObject(login(WebViewSDK.URL + "/h5/login?gameid=G1&pkg=pkg1", "eve")).getString("id");
		WebViewSDK.Pay(game, uid, "6.0", "gems", "3", "");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, startedPage()).setup().get();
		Matcher order = Pattern.compile("\"orderId\":\"(\\w+)\"").matcher(get(shadowOf(webView(page)).getLastLoadedUrl()));
		assertTrue(order.find());
		String orderId = order.group(1), pkg = game.getPackageName();
		// The permission is granted before getTel, which reads the line number.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000001");
		bridge(page).getTel(orderId);
		assertEquals("javascript:telCallBack('" + orderId + "','13800000001')", shadowOf(webView(page)).getLastLoadedUrl());

		bridge(page).sendSMS("1700000000000", "{\"phone\":\"10690001\",\"content\":\"" + orderId + " 6.0\"}");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(Arrays.asList("10690001", orderId + " 6.0"), Arrays.asList(sms.getDestinationAddress(), sms.getText()));
		bridge(page).captureScreen(orderId, pkg);
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pkg + "/" + orderId + ".png").length() > 0);

		// A launcher entry for Alipay is registered so that callApp can find its launch intent.
		ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(alipay);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(alipay, launcher);
		bridge(page).callApp("com.eg.android.AlipayGphone", "3");
		assertEquals(alipay, shadowOf(page).getNextStartedActivity().getComponent());
	}

	@Test
	public void theFloatLogoShowsHidesOpensTheAccountPageAndGoes() {
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		// The logo is added as the decor's next child, so it sits at index views. destoryFloat
		// brings the count back.
		int views = decor.getChildCount();
		FloatLogoMenu menu = new FloatLogoMenu.Builder().setDefault(game);
		View logo = decor.getChildAt(views);
		assertEquals(View.VISIBLE, logo.getVisibility());
		menu.hide();
		assertEquals(View.GONE, logo.getVisibility());
		menu.show();
		logo.performClick();
		startedPage();
		menu.destoryFloat();
		assertEquals(views, decor.getChildCount());
	}

	private static String login(String pageUrl, String account) throws Exception {
		// This turns a page URL into its login API URL with password "pw" and returns the "data"
		// string.
		return JSON.parseObject(get(pageUrl.replace("/h5/login", "/h5/api/login") + "&account=" + account + "&password=pw")).getString("data");
	}

	private Intent startedPage() {
		// This consumes the intent. If no activity was started, it throws NullPointerException.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static WebView webView(Activity page) {
		return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static BaseJsObject bridge(Activity page) {
		return (BaseJsObject) shadowOf(webView(page)).getJavascriptInterface("android");
	}

	private List<Integer> types() {
		List<Integer> types = new ArrayList<Integer>();
		for (EventParam event : events) {
			types.add(event.getType());
		}
		return types;
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			// The "\\A" delimiter reads the whole body as one token. An empty body gives "".
			return s.hasNext() ? s.next() : "";
		}
	}

	private static void await(BooleanSupplier done) throws Exception {
		// This polls every 20 ms, running the main looper each time, for at most 10 s, then fails
		// with "timed out".
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
		}
	}
}
