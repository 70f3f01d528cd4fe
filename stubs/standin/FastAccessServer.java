// Stand-in for the fastaccess servers, which can't be had here: the init config and game info
// (fastaccess.example/fastaccess/login/...), the server list, the BI collector
// (bicollect.example/tracking/), the network probe (www.baidu.com) and, for the test channel's pay,
// a game server's pay notify URL (fastaccess.example/game/payNotify), which answers unpaid unless a test
// marked the order paid. Answers are computed from the request and what earlier requests left in memory.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FastAccessServer {

	/** Channels under maintenance: channel id to the message. */
	public static final Map<String, String> MAINTAINING = new ConcurrentHashMap<String, String>();
	/** Package-name whitelists by channel id (none: any package). */
	public static final Map<String, List<String>> WHITELIST = new ConcurrentHashMap<String, List<String>>();
	/** Channels whose pay is shut. */
	public static final Set<String> PAY_CLOSED = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	/** The BI collector's reports, as received. */
	public static final List<Map<String, String>> BI = new CopyOnWriteArrayList<Map<String, String>>();
	/** The orders a test marked paid: there is no billing here. */
	private static final Set<String> PAID = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	/** First sight of a role: "productId|uid|zoneId|roleId" to the time. */
	private static final Map<String, Long> ROLES = new ConcurrentHashMap<String, Long>();
	/** The access token each uid came with first. */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

	private FastAccessServer() {
	}

	public static void start() throws Exception {
		StandInServer.route("fastaccess.example", "/fastaccess/login/getInitConfig.hl", FastAccessServer::initConfig);
		StandInServer.route("fastaccess.example", "/fastaccess/login/getGameInfo.hl", FastAccessServer::gameInfo);
		StandInServer.route("fastaccess.example", "/fastaccess/login/getServerList.hl", FastAccessServer::serverList);
		StandInServer.route("bicollect.example", "/tracking/", FastAccessServer::bi);
		StandInServer.route("www.baidu.com", "/", r -> "<html>" + r.method + " " + r.path + "</html>");
		StandInServer.route("fastaccess.example", "/game/payNotify", FastAccessServer::payNotify);
		StandInServer.start();
	}

	private static String fail(String code, String desc) {
		return new JSONObject().fluentPut("success", false).fluentPut("code", code).fluentPut("desc", desc).toJSONString();
	}

	private static String ok(JSONObject value) {
		return new JSONObject().fluentPut("success", true).fluentPut("code", "SUCCESS").fluentPut("value", value).toJSONString();
	}

	private static String initConfig(StandInServer.Request r) {
		String channelId = r.param("channelId");
		if (!channelId.matches("\\d+")) {
			return fail("PARAM_ERROR", "channelId");
		}
		if (MAINTAINING.containsKey(channelId)) {
			return fail("MAINTAINING", MAINTAINING.get(channelId));
		}
		return ok(new JSONObject().fluentPut("channelName.CN", "渠道" + channelId).fluentPut("biChannel", "bi_" + channelId)
				.fluentPut("biGameId", "").fluentPut("initParams", "{}").fluentPut("payClose", PAY_CLOSED.contains(channelId))
				.fluentPut("packageNameWhileList", WHITELIST.get(channelId)));
	}

	/** A missing uid or role, or a uid coming with another token than its first, is refused. */
	private static String user(StandInServer.Request r) {
		String uid = r.param("uid");
		if (uid.isEmpty() || r.param("accessToken").isEmpty()) {
			return "NOT_LOGIN";
		}
		return r.param("accessToken").equals(TOKENS.computeIfAbsent(uid, u -> r.param("accessToken"))) ? null : "INVALID_TOKEN";
	}

	private static String gameInfo(StandInServer.Request r) {
		String refused = user(r);
		if (refused != null || r.param("roleId").isEmpty()) {
			return fail(refused == null ? "PARAM_ERROR" : refused, "roleId");
		}
		String key = r.param("productId") + "|" + r.param("uid") + "|" + r.param("zoneId") + "|" + r.param("roleId");
		return ok(new JSONObject().fluentPut("createRoleTime", ROLES.computeIfAbsent(key, k -> System.currentTimeMillis())));
	}

	/** The zones the player has roles on (from the game info requests), each with its roles. */
	private static String serverList(StandInServer.Request r) {
		String refused = user(r);
		if (refused != null) {
			return fail(refused, "uid");
		}
		String prefix = r.param("productId") + "|" + r.param("uid") + "|";
		Map<String, JSONObject> zones = new LinkedHashMap<String, JSONObject>();
		for (String key : new TreeSet<String>(ROLES.keySet())) {
			if (key.startsWith(prefix)) {
				String[] zoneRole = key.substring(prefix.length()).split("\\|");
				zones.computeIfAbsent(zoneRole[0], z -> new JSONObject().fluentPut("zoneId", z).fluentPut("roleIds", new JSONArray()))
						.getJSONArray("roleIds").add(zoneRole[1]);
			}
		}
		return ok(new JSONObject().fluentPut("servers", new JSONArray(new ArrayList<Object>(zones.values()))));
	}

	private static String bi(StandInServer.Request r) {
		if (r.param("metric").isEmpty() || !r.param("jsonString").startsWith("{")) {
			return new JSONObject().fluentPut("status", "error").fluentPut("desc", "metric and jsonString").toJSONString();
		}
		BI.add(r.params);
		return new JSONObject().fluentPut("status", "ok").fluentPut("metric", r.param("metric")).fluentPut("received", BI.size()).toJSONString();
	}

	/** What the game server learns once the player has paid: only a test's own call says so. */
	public static void markPaid(String orderId) {
		PAID.add(orderId);
	}

	/** The game server's notify: "ok" for a paid order once the sign (MD5 of the parameters before it and the product key) holds. */
	private static String payNotify(StandInServer.Request r) throws Exception {
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (!e.getKey().equals("sign")) {
				signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest((signed + "aaabbbccc").getBytes("UTF-8"))) {
			md5.append(String.format("%02x", b));
		}
		if (!md5.toString().equals(r.param("sign"))) {
			return "sign error";
		}
		return PAID.contains(r.param("orderId")) ? "ok" : "unpaid";
	}
}
