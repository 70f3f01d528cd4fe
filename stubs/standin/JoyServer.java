// Stand-in for the mix SDK's servers (com.melsalia.mixsdk), which can't be had here, all on
// serverapi.qa.example: the test channel's login (/login-test, which NetUtils names), the auth step
// at the config's JOY_AUTH_URL (/auth-test) and a pay notify URL that a game passes in
// PayParams.extension (/pay-notify-test). Accounts, login tokens and paid orders are kept in memory:
// a wrong account or password, an unknown or reused token, or an order not marked paid by the
// test's own markPaid call gets an error answer (code 0 with msg).
package standin;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class JoyServer {
	public static final String HOST = "serverapi.qa.example";
	private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<String, String>();
	/** Login token → account, good for one auth. */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
	private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

	static {
		// the test channel's own account, which its switch-account logs in with
		PASSWORDS.put("demoTestUser", "PASSWORD_PLACEHOLDER");
	}

	private JoyServer() {
	}

	public static void start() throws Exception {
		StandInServer.route(HOST, "/login-test", JoyServer::login);
		StandInServer.route(HOST, "/auth-test", JoyServer::auth);
		StandInServer.route(HOST, "/pay-notify-test", JoyServer::payNotify);
		StandInServer.start();
	}

	public static void account(String name, String password) {
		PASSWORDS.put(name, password);
	}

	/** Only a test's own call makes an order paid. */
	public static void markPaid(String orderID) {
		PAID.add(orderID);
	}

	private static int uid(String name) {
		return Math.abs(name.hashCode() % 1000000);
	}

	private static String error(String msg) throws Exception {
		return new JSONObject().put("code", 0).put("msg", msg).toString();
	}

	private static String ok(JSONObject data) throws Exception {
		return new JSONObject().put("code", 1).put("msg", "ok").put("data", data).toString();
	}

	private static String login(StandInServer.Request request) throws Exception {
		String name = request.param("username");
		if (!"login".equals(request.param("action"))) {
			return error("unknown action");
		}
		if (!request.param("password").equals(PASSWORDS.get(name))) {
			return error("用户名或密码错误");
		}
		String token = UUID.randomUUID().toString();
		TOKENS.put(token, name);
		return ok(new JSONObject().put("token", token).put("uid", uid(name)));
	}

	private static String auth(StandInServer.Request request) throws Exception {
		JSONObject login = new JSONObject(request.param("extension"));
		String name = TOKENS.remove(login.optString("token"));
		if (name == null || uid(name) != login.optInt("uid")) {
			return error("登录验证失败");
		}
		return ok(new JSONObject().put("userID", String.valueOf(100000000 + uid(name)))
				.put("sdkUserID", String.valueOf(uid(name))).put("username", name)
				.put("token", UUID.randomUUID().toString()));
	}

	private static String payNotify(StandInServer.Request request) throws Exception {
		String orderID = request.param("orderID");
		if (!PAID.contains(orderID)) {
			return error("订单未支付");
		}
		return ok(new JSONObject().put("orderID", orderID));
	}
}
