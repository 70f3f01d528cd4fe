// Stand-in for the dorvolin game server (user.gamesdk.example / user.sdk.example, the "ac" query
// parameter naming the call), which can't be had here. Accounts, tokens, activated devices and game
// roles are kept in memory; every answer is {"state": 1 or 0, "msg", "data"} computed from the request.
// Later issues add their calls to USER_CALLS before start().
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {

	/** user name → password */
	public static final Map<String, String> PASSWORDS = new ConcurrentHashMap<String, String>();
	/** user name → user id */
	public static final Map<String, String> USER_IDS = new ConcurrentHashMap<String, String>();
	/** token → user name */
	public static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
	/** device id → times it asked to be activated */
	public static final Map<String, Integer> ACTIVATIONS = new ConcurrentHashMap<String, Integer>();
	/** "app_id/server/game_role_id" → the role's report: level, online, channel */
	public static final Map<String, JSONObject> ROLES = new ConcurrentHashMap<String, JSONObject>();
	/** user names that logged in to a game server */
	public static final Set<String> SERVER_LOGINS = ConcurrentHashMap.newKeySet();
	/** "ac" value → the call answering it */
	public static final Map<String, StandInServer.Endpoint> USER_CALLS = new ConcurrentHashMap<String, StandInServer.Endpoint>();

	private GameServer() {
	}

	public static synchronized void start() throws Exception {
		USER_CALLS.put("active", GameServer::active);
		USER_CALLS.put("reg", GameServer::register);
		USER_CALLS.put("login", GameServer::login);
		USER_CALLS.put("createRole", GameServer::createRole);
		USER_CALLS.put("roleLevel", GameServer::roleLevel);
		USER_CALLS.put("roleOnline", GameServer::roleOnline);
		USER_CALLS.put("serverLogin", GameServer::serverLogin);
		for (String host : new String[] { "user.gamesdk.example", "user.sdk.example" }) {
			StandInServer.route(host, "/", request -> {
				StandInServer.Endpoint call = USER_CALLS.get(request.param("ac"));
				return call == null ? error("unknown call " + request.param("ac")) : call.answer(request);
			});
		}
		StandInServer.start();
	}

	public static String ok(String msg, JSONObject data) {
		JSONObject answer = new JSONObject(true);
		answer.put("state", 1);
		answer.put("msg", msg);
		if (data != null) {
			answer.put("data", data);
		}
		return answer.toJSONString();
	}

	public static String error(String msg) {
		JSONObject answer = new JSONObject(true);
		answer.put("state", 0);
		answer.put("msg", msg);
		return answer.toJSONString();
	}

	/** The user a password or token proves, or null. */
	public static String authenticate(String username, String passwordOrToken) {
		String password = PASSWORDS.get(username);
		if (password == null || passwordOrToken.isEmpty()) {
			return null;
		}
		return password.equals(passwordOrToken) || username.equals(TOKENS.get(passwordOrToken)) ? username : null;
	}

	/** A fresh token for the user, with the login data the SDK reads. */
	public static JSONObject session(String username) {
		String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
		TOKENS.put(token, username);
		JSONObject data = new JSONObject(true);
		data.put("token", token);
		data.put("user_id", USER_IDS.get(username));
		data.put("username", username);
		data.put("auth_type", "0");
		return data;
	}

	private static String active(StandInServer.Request request) {
		String device = request.param("device_id");
		if (device.isEmpty()) {
			return error("缺少设备号");
		}
		return ACTIVATIONS.merge(device, 1, Integer::sum) == 1 ? ok("激活成功", null) : ok("设备已激活", null);
	}

	private static String register(StandInServer.Request request) {
		String username = request.param("username");
		String password = request.param("password");
		if (username.isEmpty() || password.isEmpty()) {
			return error("用户名和密码不能为空");
		}
		if (PASSWORDS.putIfAbsent(username, password) != null) {
			return error("用户名已存在");
		}
		USER_IDS.put(username, String.valueOf(10000 + USER_IDS.size() + 1));
		return ok("注册成功", session(username));
	}

	private static String login(StandInServer.Request request) {
		String username = request.param("username");
		if (!PASSWORDS.containsKey(username)) {
			return error("账号不存在");
		}
		if (authenticate(username, request.param("password")) == null) {
			return error("密码错误");
		}
		return ok("登录成功", session(username));
	}

	private static String roleKey(StandInServer.Request request) {
		return request.param("app_id") + "/" + request.param("server") + "/" + request.param("game_role_id");
	}

	private static String createRole(StandInServer.Request request) {
		if (request.param("app_id").isEmpty() || request.param("server").isEmpty()
				|| request.param("game_role_id").isEmpty()) {
			return error("参数错误");
		}
		JSONObject role = new JSONObject(true);
		role.put("channel", request.param("channel"));
		role.put("level", "1");
		role.put("online", false);
		if (ROLES.putIfAbsent(roleKey(request), role) != null) {
			return error("角色已存在");
		}
		return ok("创建成功", null);
	}

	private static String roleLevel(StandInServer.Request request) {
		JSONObject role = ROLES.get(roleKey(request));
		if (role == null) {
			return error("角色不存在");
		}
		role.put("level", request.param("role_level"));
		return ok("更新成功", null);
	}

	private static String roleOnline(StandInServer.Request request) {
		JSONObject role = ROLES.get(roleKey(request));
		if (role == null) {
			return error("角色不存在");
		}
		role.put("online", true);
		return ok("更新成功", null);
	}

	private static String serverLogin(StandInServer.Request request) {
		String username = request.param("username");
		if (authenticate(username, request.param("password")) == null
				&& !username.equals(TOKENS.get(request.param("token")))) {
			return error("账号或密码错误");
		}
		SERVER_LOGINS.add(username);
		return ok("认证成功", null);
	}
}
