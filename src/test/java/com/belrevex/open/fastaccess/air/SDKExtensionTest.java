package com.belrevex.open.fastaccess.air;

import static com.belrevex.open.fastaccess.channel.FastSdkTest.login;
import static com.belrevex.open.fastaccess.channel.FastSdkTest.markPaid;
import static com.belrevex.open.fastaccess.channel.FastSdkTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.FastAccessServer;

/** The extension as the AIR runtime drives it: one context, its functions, the status events back. */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own, so that the login limit (LoginControlUtil) does not count other classes' logins
@Config(instrumentedPackages = "com.belrevex.open.fastaccess.air")
public class SDKExtensionTest {

	private Activity activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void setUp() throws Exception {
		FastAccessServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
		SDKExtension extension = new SDKExtension();
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
	}

	@After
	public void tearDown() {
		context.dispose();
	}

	/** Calls a function the way ActionScript does: Strings and ints become FREObjects. */
	private FREObject call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i]) : FREObject.newObject((String) args[i]);
		}
		return functions.get(name).call(context, objects);
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
			ShadowLooper.idleMainLooper();
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	/** Waits for the next status event with this code after the first skip events, and returns its level. */
	private String awaitEvent(final String code, final int skip) throws Exception {
		final String[] level = new String[1];
		await(() -> {
			int seen = 0;
			for (String[] event : context.getStatusEvents()) {
				if (event[0].equals(code) && seen++ == skip) {
					level[0] = event[1];
				}
			}
			return level[0] != null;
		});
		return level[0];
	}

	private String awaitEvent(String code) throws Exception {
		return awaitEvent(code, 0);
	}

	/** A second init keeps the SDK (and its login) and only reports init again. */
	@Test
	public void initLoginLogout() throws Exception {
		call(SDKContext.FN_INIT);
		JSONObject channel = JSON.parseObject(awaitEvent(SDKContext.INIT_SUCCESS));
		assertEquals(JSON.parseObject("{\"biChannel\":\"bi_1\",\"channel\":\"fastaccess\",\"channelId\":\"1\",\"productId\":\"1001\"}"), channel);

		call(SDKContext.FN_LOGIN, (String) null);
		login("alice", DialogInterface.BUTTON_POSITIVE);
		JSONObject user = JSON.parseObject(awaitEvent(SDKContext.LOGIN_SUCCESS));
		assertEquals("alice", user.getString("channelUid"));
		assertEquals(1001, user.getIntValue("productId"));

		Object sdk = FastSdk.getChannelInterface();
		call(SDKContext.FN_INIT);
		awaitEvent(SDKContext.INIT_SUCCESS, 1);
		assertSame(sdk, FastSdk.getChannelInterface());

		call(SDKContext.FN_LOGOUT);
		assertEquals("", awaitEvent(SDKContext.LOGOUT));
		call(SDKContext.FN_LOGIN, (String) null);
		login("", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", awaitEvent(SDKContext.LOGIN_FAIL));
	}

	/** pay(money, productName, cbInfo): a money that is not an int stops before the pay screen. */
	@Test
	public void pay() throws Exception {
		call(SDKContext.FN_INIT);
		awaitEvent(SDKContext.INIT_SUCCESS);
		try {
			call(SDKContext.FN_PAY, "600", "60 gems", "order=1");
			fail();
		} catch (IllegalStateException expected) {
			assertNull(shadowOf(activity).getNextStartedActivity());
		}

		call(SDKContext.FN_PAY, 600, "60 gems", "order=1");
		Intent payIntent = shadowOf(activity).getNextStartedActivity();
		markPaid(payIntent);
		FastAccessNotifyActivity notify = Robolectric.buildActivity(FastAccessNotifyActivity.class, payIntent).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		button(notify.getWindow().getDecorView(), "直接访问").performClick();
		awaitEvent(SDKContext.PAY_SUCCESS);
	}

	/** Role data, server list, server choice and BI data; release ends the session. */
	@Test
	public void roleServersBiAndRelease() throws Exception {
		call(SDKContext.FN_INIT);
		awaitEvent(SDKContext.INIT_SUCCESS);
		call(SDKContext.FN_LOGIN, (String) null);
		login("bob", DialogInterface.BUTTON_POSITIVE);
		call(SDKContext.FN_SET_ROLE_DATA, "{\"ROLE_ID\":\"70\",\"ZONE_ID\":\"6\"}");
		await(() -> ShadowLog.getLogsForTag("fastaccess").stream().anyMatch(log -> log.msg.startsWith("createRoleTime=")));

		call(SDKContext.FN_GET_SERVER_LIST, "70");
		assertEquals("{\"servers\":[{\"roleIds\":[\"70\"],\"zoneId\":\"6\"}]}", awaitEvent(SDKContext.GETSERVERLIST_SUCCESS));

		call(SDKContext.FN_SELECT_SERVER, 7);
		assertEquals("not a String: 7", awaitEvent(SDKContext.SELECTSERVER_FAIL));
		call(SDKContext.FN_SELECT_SERVER, "7");
		assertEquals("7", awaitEvent(SDKContext.SELECTSERVER_SUCCESS));

		int reports = FastAccessServer.BI.size();
		call(SDKContext.FN_SEND_BI_DATA, "RoleLogin", "{\"level\":3}");
		assertEquals("ok", JSON.parseObject(awaitEvent(SDKContext.SENDBI_RESULT)).getString("status"));
		Map<String, String> report = FastAccessServer.BI.get(reports);
		assertEquals("7", report.get("clientid"));
		assertEquals("70", JSON.parseObject(report.get("jsonString")).getString("roleid"));

		call(SDKContext.FN_RELEASE);
		call(SDKContext.FN_GET_SERVER_LIST, "70");
		assertEquals("userLoginResponse == null", awaitEvent(SDKContext.GETSERVERLIST_FAIL));
	}

	/** log, the package config's parameter, the channel label, exit, and activity results reaching FastSdk until dispose. */
	@Test
	public void logConfigExitAndActivityResults() throws Exception {
		call(SDKContext.FN_INIT);
		awaitEvent(SDKContext.INIT_SUCCESS);
		call(SDKContext.FN_LOG, "from ActionScript");
		assertEquals("from ActionScript", ShadowLog.getLogsForTag(SDKContext.TAG).get(ShadowLog.getLogsForTag(SDKContext.TAG).size() - 1).msg);
		assertEquals("fastaccess.example/game/payNotify", call(SDKContext.FN_GET_META, "NOTIFY_URL_KEY").getAsString());
		assertNull(call(SDKContext.FN_GET_META, "NO_SUCH_KEY").getAsString());
		assertEquals("fastaccess", call(SDKContext.FN_GET_CHANNEL_LABEL).getAsString());
		call(SDKContext.FN_EXIT);
		assertEquals("", awaitEvent(SDKContext.EXIT_BY_GAME));

		// Back from a permission settings page, FastSdk asks again.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		call(SDKContext.FN_INIT);
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		Thread.sleep(5);
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
		ShadowActivity.PermissionsRequest askedAgain = shadowOf(activity).getLastRequestedPermission();
		assertNotSame(asked, askedAgain);
		context.dispose();
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(askedAgain.requestCode, Activity.RESULT_CANCELED, null);
		assertSame(askedAgain, shadowOf(activity).getLastRequestedPermission());
	}
}
