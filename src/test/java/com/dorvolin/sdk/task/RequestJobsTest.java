package com.dorvolin.sdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvolin.sdk.app.presenter.CreateRolePresenter;
import com.dorvolin.sdk.app.presenter.RoleLevelPresenter;
import com.dorvolin.sdk.app.presenter.RoleOnlinePresenter;
import com.dorvolin.sdk.app.presenter.ServerLoginPresenter;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.LoginRequest;
import com.dorvolin.sdk.entity.request.RegisterRequest;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.presenter.PresenterView;
import com.dorvolin.sdk.util.ActivateHelper;
import com.dorvolin.sdk.util.AvmpSigner;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.HttpRequestHelper;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		// Each test starts from a freshly started GameServer.
		GameServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (background HTTP in between), at most 10 s. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Runs a LoginTask and returns which PresenterView method it reached and with what. */
	private static Object[] login(LoginRequest request) throws Exception {
		// got[0] holds the name of the PresenterView method called; got[1] holds its first
		// argument, or null.
		final Object[] got = new Object[2];
		PresenterView view = (PresenterView) Proxy.newProxyInstance(PresenterView.class.getClassLoader(),
				new Class[] { PresenterView.class }, (proxy, method, args) -> {
					got[0] = method.getName();
					got[1] = args == null ? null : args[0];
					// Booleans get true because a Proxy handler returning null for a primitive
					// return type throws NullPointerException.
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
		new LoginTask(view, request).executeTask();
		// Returns after the first call; any later call overwrites got.
		waitFor(() -> got[0] != null);
		return got;
	}

	@Test
	public void loginTaskHandsTheLoginToThePresenterAndAWrongPasswordToShowError() throws Exception {
		HttpRequestHelper.sendRequest(new RegisterRequest(context, "mira", "secret1"));

		Object[] got = login(new LoginRequest(context, "mira", "secret1"));
		assertEquals("handleResponse", got[0]);
		LoginResponseData data = (LoginResponseData) got[1];
		assertEquals("mira", data.getUserName());
		assertEquals(GameServer.USER_IDS.get("mira"), data.getUserId());
		// The token issued at login maps back to the user on the server.
		assertEquals("mira", GameServer.TOKENS.get(data.getToken()));

		got = login(new LoginRequest(context, "mira", "secret2"));
		assertEquals("showError", got[0]);
		// A wrong password arrives through showError with code 0.
		assertEquals(0, ((Error) got[1]).getCode());
		assertEquals("密码错误", ((Error) got[1]).getMsg());
	}

	@Test
	public void roleReportsReachTheServer() throws Exception {
		final String role = "10001/s7/r42";
		// The presenters send their reports when constructed; the keys in ROLES combine "10001",
		// the server and the role.
		new CreateRolePresenter(context, "r42", "s7");
		waitFor(() -> GameServer.ROLES.containsKey(role));
		new RoleLevelPresenter(context, "r42", "s7", "12");
		new RoleOnlinePresenter(context, "r42", "s7");
		waitFor(() -> GameServer.ROLES.get(role).getBooleanValue("online"));
		assertEquals("12", GameServer.ROLES.get(role).getString("level"));

		HttpRequestHelper.sendRequest(new RegisterRequest(context, "tomas", "pw1234"));
		new ServerLoginPresenter(context, "tomas", "pw1234", "");
		waitFor(() -> GameServer.SERVER_LOGINS.contains("tomas"));
	}

	@Test
	public void activateStoresTheServersAnswer() throws Exception {
		ActivateHelper.activate(context);
		// The default "null" tells a missing value apart from any value the server stored.
		waitFor(() -> "1".equals(context.getSharedPreferences("isActive", 0).getString("active", "null")));
		// The server counts activations per device id; there must be exactly one.
		assertEquals(1, (int) GameServer.ACTIVATIONS.get(DeviceUtil.getDeviceId(context)));
	}

	@Test
	public void aRequestIsSignedWithTheAvmpSignatureOfItsBody() throws Exception {
		final String[] seen = new String[2];
		StandInServer.Endpoint register = GameServer.USER_CALLS.get("reg");
		// Wraps the reg endpoint to capture the body and wToken the SDK sent. The finally block
		// restores the original endpoint.
		GameServer.USER_CALLS.put("reg", request -> {
			seen[0] = request.body;
			seen[1] = request.wToken;
			return register.answer(request);
		});
		try {
			HttpRequestHelper.sendRequest(new RegisterRequest(context, "sana", "secret3"));
		} finally {
			GameServer.USER_CALLS.put("reg", register);
		}
		// the signing component lives as long as the process, so the expected signature comes from the same one
		assertEquals(AvmpSigner.signWithAvmp(context, seen[0]), seen[1]);
	}
}
