// Stand-in for the dorvolin game server (user.gamesdk.example / user.sdk.example, the "ac" query
// parameter naming the call), which can't be had here. Accounts, tokens, activated devices and game
// roles are kept in memory; every answer is {"state": 1 or 0, "msg", "data"} computed from the request.
// start() puts the calls in USER_CALLS, one per "ac" value. The login dialog's calls: token,
// guest and phone logins, SMS codes (kept per phone, as the SMS the user would read), password reset,
// real-name check, two-step dynamic passwords, system/game/user info and the login notices. The floating
// menu and user centre: the game-notice red dot and page, bind phone, password change and the
// user centre's H5 pages.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
	/** user name → bound phone (a phone account's name is its phone) */
	public static final Map<String, String> PHONES = new ConcurrentHashMap<String, String>();
	/** "sms type/phone" → the last code sent there */
	public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<String, String>();
	/** device id → its guest account */
	public static final Map<String, String> GUESTS = new ConcurrentHashMap<String, String>();
	/** user name → verified ID card number */
	public static final Map<String, String> IDCARDS = new ConcurrentHashMap<String, String>();
	/** user name → the dynamic password its authenticator shows (two-step login on) */
	public static final Map<String, String> DYNAMIC_PASSWORDS = new ConcurrentHashMap<String, String>();
	/** the real-name switches getInfo reports ("1" asks for the check) */
	public static final Map<String, String> SYS_FLAGS = new ConcurrentHashMap<String, String>();
	/** titles of the game's hot and new notices, shown after login */
	public static final List<String> NOTICES = new CopyOnWriteArrayList<String>();
	/** titles of the game's notices on the notice page (the floating menu's red dot) */
	public static final List<String> GAME_NOTICES = new CopyOnWriteArrayList<String>();
	/** "app_id/imei" → how many game notices that device has seen */
	public static final Map<String, Integer> GAME_NOTICES_SEEN = new ConcurrentHashMap<String, Integer>();
	/** the game's gifts the gift page lists */
	public static final List<String> GIFTS = new CopyOnWriteArrayList<String>();
	private static final Random RANDOM = new Random();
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
		USER_CALLS.put("checkToken", GameServer::checkToken);
		USER_CALLS.put("guestLogin", GameServer::guestLogin);
		USER_CALLS.put("sms", GameServer::sms);
		USER_CALLS.put("sendEditPwdSms", GameServer::sendEditPwdSms);
		USER_CALLS.put("checkUsername", GameServer::checkUsername);
		USER_CALLS.put("phoneLogin", GameServer::phoneLogin);
		USER_CALLS.put("checkEditPwdSms", GameServer::checkEditPwdSms);
		USER_CALLS.put("editPwd", GameServer::editPwd);
		USER_CALLS.put("getInfo", GameServer::getInfo);
		USER_CALLS.put("getRegexp", GameServer::getRegexp);
		USER_CALLS.put("getGameInfo", GameServer::getGameInfo);
		USER_CALLS.put("getOnlineKefuUrl", request -> ok("", data("url", "https://user.gamesdk.example/kefu.html")));
		USER_CALLS.put("getUserInfo", GameServer::getUserInfo);
		USER_CALLS.put("verifyIdcard", GameServer::verifyIdcard);
		USER_CALLS.put("verifyDynamicPassword", GameServer::verifyDynamicPassword);
		USER_CALLS.put("getHotNewGameNoticeList", GameServer::noticeCount);
		USER_CALLS.put("loginNoticePage", GameServer::noticePage);
		USER_CALLS.put("checkUserGameNotice", GameServer::checkUserGameNotice);
		USER_CALLS.put("gameNoticePage", GameServer::gameNoticePage);
		USER_CALLS.put("bindPhone", GameServer::bindPhone);
		USER_CALLS.put("editPwdByOldPassword", GameServer::editPwdByOldPassword);
		USER_CALLS.put("giftPage", GameServer::userCentrePage);
		USER_CALLS.put("feedbackPage", GameServer::userCentrePage);
		USER_CALLS.put("accountPage", GameServer::userCentrePage);
		for (String host : new String[] { "user.gamesdk.example", "user.sdk.example" }) {
			StandInServer.route(host, "/", request -> {
				StandInServer.Endpoint call = USER_CALLS.get(request.param("ac"));
				return call == null ? error("unknown call " + request.param("ac")) : call.answer(request);
			});
		}
		routePay();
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
	private static String authenticate(String username, String passwordOrToken) {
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
		data.put("auth_type", DYNAMIC_PASSWORDS.containsKey(username) ? "1" : "0");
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
		if ("1".equals(request.param("reg_type"))) {
			return phoneRegister(request);
		}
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

	private static JSONObject data(String key, String value) {
		JSONObject data = new JSONObject(true);
		data.put(key, value);
		return data;
	}

	private static String newUser(String username, String password) {
		PASSWORDS.put(username, password);
		USER_IDS.put(username, String.valueOf(10000 + USER_IDS.size() + 1));
		return username;
	}

	private static String randomDigits(int length) {
		StringBuilder digits = new StringBuilder();
		while (digits.length() < length) {
			digits.append(RANDOM.nextInt(10));
		}
		return digits.toString();
	}

	/** The account bound to the phone, or null. */
	private static String userOfPhone(String phone) {
		for (Map.Entry<String, String> entry : PHONES.entrySet()) {
			if (entry.getValue().equals(phone)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/** Whether the code is the one last sent to the phone for this purpose; used up when consume. */
	private static boolean codeMatches(String type, String phone, String code, boolean consume) {
		String key = type + "/" + phone;
		if (code.isEmpty() || !code.equals(SMS_CODES.get(key))) {
			return false;
		}
		if (consume) {
			SMS_CODES.remove(key);
		}
		return true;
	}

	private static String checkToken(StandInServer.Request request) {
		if (request.param("token").isEmpty()) {
			return error("token为空");
		}
		String username = request.param("username");
		return username.equals(TOKENS.get(request.param("token"))) ? ok("登录成功", session(username))
				: error("登录已失效，请重新登录");
	}

	/** A device's first guest login makes an account and answers its password; later ones log it in. */
	private static String guestLogin(StandInServer.Request request) {
		String device = request.param("device_id");
		if (device.isEmpty()) {
			return error("缺少设备号");
		}
		String username = GUESTS.get(device);
		if (username != null) {
			return ok("登录成功", session(username));
		}
		String password = randomDigits(8);
		username = newUser("g" + randomDigits(8), password);
		GUESTS.put(device, username);
		JSONObject data = session(username);
		data.put("password", password);
		return ok("注册成功", data);
	}

	/** A code for registering ("reg") or logging in ("phone_login") with the phone. */
	private static String sms(StandInServer.Request request) {
		String phone = request.param("phone");
		if (!phone.matches("1[3-9]\\d{9}")) {
			return error("手机号格式不正确");
		}
		SMS_CODES.put(request.param("type") + "/" + phone, randomDigits(6));
		return ok("发送成功", null);
	}

	/** A password-reset code to the phone, answering the account bound to it. */
	private static String sendEditPwdSms(StandInServer.Request request) {
		String phone = request.param("phone");
		String username = userOfPhone(phone);
		if (username == null) {
			return error("该手机号未绑定账号");
		}
		SMS_CODES.put("edit_pwd/" + phone, randomDigits(6));
		return ok("发送成功", data("account", username));
	}

	/** code "-1": no account has the phone; "0": a phone account; "1": bound to another account; "2": no phone number. */
	private static String checkUsername(StandInServer.Request request) {
		String phone = request.param("username");
		boolean valid = phone.matches("1[3-9]\\d{9}");
		String username = userOfPhone(phone);
		JSONObject answer = new JSONObject(true);
		answer.put("state", valid ? 1 : 0);
		answer.put("msg", valid ? "" : "手机号格式不正确");
		answer.put("code", !valid ? "2" : username == null ? "-1" : username.equals(phone) ? "0" : "1");
		return answer.toJSONString();
	}

	private static String phoneRegister(StandInServer.Request request) {
		String phone = request.param("username");
		if (!codeMatches("reg", phone, request.param("code"), true)) {
			return error("验证码错误");
		}
		if (PASSWORDS.containsKey(phone)) {
			return error("该手机号已注册");
		}
		String password = randomDigits(8);
		PHONES.put(newUser(phone, password), phone);
		JSONObject data = new JSONObject(true);
		data.put("username", phone);
		data.put("password", password);
		return ok("注册成功", data);
	}

	private static String phoneLogin(StandInServer.Request request) {
		String phone = request.param("phone");
		if (!codeMatches("phone_login", phone, request.param("code"), true)) {
			return error("验证码错误");
		}
		return phone.equals(userOfPhone(phone)) ? ok("登录成功", session(phone)) : error("该手机号未注册");
	}

	private static String checkEditPwdSms(StandInServer.Request request) {
		return codeMatches("edit_pwd", request.param("phone"), request.param("code"), false) ? ok("验证成功", null)
				: error("验证码错误");
	}

	private static String editPwd(StandInServer.Request request) {
		String phone = request.param("phone");
		String password = request.param("password");
		if (password.length() < 6 || password.length() > 16) {
			return error("密码长度为6-16位");
		}
		if (!codeMatches("edit_pwd", phone, request.param("code"), true)) {
			return error("验证码错误");
		}
		String username = userOfPhone(phone);
		PASSWORDS.put(username, password);
		return ok("修改成功", data("account", username));
	}

	private static String getInfo(StandInServer.Request request) {
		JSONObject data = new JSONObject(true);
		data.put("bucket_url", "https://user.gamesdk.example/bucket/");
		data.put("app_url", "https://user.gamesdk.example/app/" + request.param("app_id"));
		data.put("oss_url", "https://user.gamesdk.example/oss/");
		data.put("url", "https://user.gamesdk.example/");
		for (String flag : new String[] { "reg_user_idcard_check", "user_idcard_check", "pay_user_idcard_check",
				"reg_user_idcard_check_need", "user_idcard_check_need", "pay_user_idcard_check_need" }) {
			data.put(flag, SYS_FLAGS.getOrDefault(flag, "0"));
		}
		return ok("", data);
	}

	private static String getRegexp(StandInServer.Request request) {
		JSONObject data = new JSONObject(true);
		data.put("phone", "^1[3-9]\\d{9}$");
		data.put("user_name", "^[A-Za-z0-9]{4,20}$");
		data.put("guest_user_name", "^g\\d{8}$");
		data.put("password", "^.{6,16}$");
		data.put("qq", "^\\d{5,11}$");
		data.put("email", "^\\S+@\\S+$");
		data.put("idcard", "^\\d{17}[\\dXx]$");
		return ok("", data);
	}

	private static String getGameInfo(StandInServer.Request request) {
		if (!TOKENS.containsKey(request.param("token"))) {
			return error("登录已失效");
		}
		JSONObject data = new JSONObject(true);
		data.put("app_logo", "https://user.gamesdk.example/logo/" + request.param("app_id") + ".png");
		data.put("bbs_fid", request.param("app_id"));
		return ok("", data);
	}

	private static String getUserInfo(StandInServer.Request request) {
		String username = TOKENS.get(request.param("token"));
		if (username == null) {
			return error("登录已失效");
		}
		JSONObject data = new JSONObject(true);
		data.put("username", username);
		for (String key : new String[] { "headimg", "qq", "weixin", "email", "name" }) {
			data.put(key, "");
		}
		data.put("idcard", IDCARDS.getOrDefault(username, ""));
		data.put("phone", PHONES.getOrDefault(username, ""));
		data.put("level", "1");
		return ok("", data);
	}

	private static String verifyIdcard(StandInServer.Request request) {
		String username = TOKENS.get(request.param("token"));
		if (username == null) {
			return error("登录已失效");
		}
		if (request.param("real_name").trim().isEmpty() || !request.param("idcard").matches("\\d{17}[\\dXx]")) {
			return error("姓名或身份证号码不正确");
		}
		IDCARDS.put(username, request.param("idcard"));
		return ok("认证成功", null);
	}

	private static String verifyDynamicPassword(StandInServer.Request request) {
		String username = TOKENS.get(request.param("token"));
		if (username == null) {
			return error("登录已失效");
		}
		String expected = DYNAMIC_PASSWORDS.get(username);
		return expected != null && expected.equals(request.param("dynamic_password")) ? ok("验证成功", null)
				: error("动态口令错误");
	}

	private static String noticeCount(StandInServer.Request request) {
		return NOTICES.isEmpty() ? error("暂无公告") : ok("", data("number", String.valueOf(NOTICES.size())));
	}

	/** The notice page: one notice shown at a time, nextPage(i) shows the i-th. */
	private static String noticePage(StandInServer.Request request) {
		StringBuilder page = new StringBuilder("<html><body>");
		for (int i = 0; i < NOTICES.size(); i++) {
			page.append("<div class=\"notice\"").append(i == 0 ? "" : " hidden").append(">")
					.append(NOTICES.get(i).replace("<", "&lt;")).append("</div>");
		}
		return page.append("<script>function nextPage(i){var n=document.querySelectorAll('.notice');")
				.append("for(var j=0;j<n.length;j++){n[j].hidden=(j!=i);}}</script></body></html>").toString();
	}

	/** order_sn → the order: user_id, money, goods_name, pay_type, sub_pay_type, paid */
	public static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<String, JSONObject>();
	/** the pay channels offered: name, icon, pay_type, sub_pay_type */
	public static final List<String[]> PAY_CHANNELS = new CopyOnWriteArrayList<String[]>(new String[][] {
			{ "微信支付", "wechatpay", "nowpay", "wechatpay" }, { "支付宝", "alipay", "alipay", "alipay" } });

	/** What the game's own server learns once the user has paid: there is no billing here. */
	public static void markPaid(String orderSn) {
		ORDERS.get(orderSn).put("paid", true);
	}

	private static void routePay() {
		for (String host : new String[] { "pay.gamesdk.example", "pay.sdk.example" }) {
			StandInServer.route(host, "/", request -> "getPayment".equals(request.param("ac")) ? payChannels()
					: error("unknown call " + request.param("ac")));
			StandInServer.route(host, "/order", GameServer::order);
			StandInServer.route(host, "/h5pay", request -> ORDERS.containsKey(request.param("order_sn"))
					? payPage(request.param("order_sn")) : error("订单不存在"));
			StandInServer.route(host, "/query", GameServer::queryOrder);
		}
	}

	private static String payChannels() {
		com.alibaba.fastjson.JSONArray channels = new com.alibaba.fastjson.JSONArray();
		for (String[] channel : PAY_CHANNELS) {
			JSONObject item = new JSONObject(true);
			item.put("name", channel[0]);
			item.put("icon", channel[1]);
			item.put("pay_type", channel[2]);
			item.put("sub_pay_type", channel[3]);
			channels.add(item);
		}
		JSONObject answer = new JSONObject(true);
		answer.put("state", 1);
		answer.put("msg", "");
		answer.put("data", channels);
		return answer.toJSONString();
	}

	/**
	 * A new order, answered by its pay type: the WeChat app's link (nowpay/wechatpay), the Alipay app's
	 * order info or the SwiftPass token (params, for alipay and wftpay), else the pay page as HTML (nowpay)
	 * or as the H5 page's address.
	 */
	private static String order(StandInServer.Request request) {
		if (!USER_IDS.containsValue(request.param("user_id"))) {
			return error("用户不存在");
		}
		if (!request.param("money").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(request.param("money")) <= 0) {
			return error("金额错误");
		}
		String sn = System.currentTimeMillis() + randomDigits(6);
		String payType = request.param("pay_type");
		String subPayType = request.param("sub_pay_type");
		JSONObject order = new JSONObject(true);
		for (String key : new String[] { "user_id", "money", "goods_name", "pay_type", "sub_pay_type" }) {
			order.put(key, request.param(key));
		}
		order.put("paid", false);
		ORDERS.put(sn, order);
		boolean app = payType.equals("alipay") || payType.equals("wftpay");
		JSONObject data = new JSONObject(true);
		data.put("pay_type", payType);
		data.put("sub_pay_type", subPayType);
		data.put("order_sn", sn);
		data.put("url", payType.equals("nowpay") && subPayType.equals("wechatpay") ? "weixin://wxpay/bizpayurl?order_sn=" + sn
				: app || payType.equals("nowpay") ? "" : "https://" + request.host + "/h5pay?order_sn=" + sn);
		data.put("html", payType.equals("nowpay") ? payPage(sn) : "");
		data.put("params", app ? "order_sn=" + sn + "&total_amount=" + request.param("money") + "&subject="
				+ request.param("goods_name") : "");
		return ok("下单成功", data);
	}

	/** The pay page: the order, a link into the pay app, and its result through the "Android" bridge. */
	private static String payPage(String sn) {
		JSONObject order = ORDERS.get(sn);
		String scheme = order.getString("sub_pay_type").equals("wechatpay") ? "weixin://wxpay/bizpayurl" : "alipays://platformapi/startapp";
		return "<html><body><p>" + order.getString("goods_name").replace("<", "&lt;") + " ￥" + order.getString("money")
				+ "</p>" + (order.getBooleanValue("paid") ? "<script>Android.payResult('success')</script>"
						: "<a href=\"" + scheme + "?order_sn=" + sn + "\">立即支付</a> <a href=\"javascript:Android.payResult('cancel')\">取消</a>")
				+ "</body></html>";
	}

	private static String queryOrder(StandInServer.Request request) {
		JSONObject order = ORDERS.get(request.param("order_sn"));
		if (order == null || !order.getString("user_id").equals(request.param("uid"))) {
			return error("订单不存在");
		}
		return order.getBooleanValue("paid") ? ok("支付成功", null) : error("订单未支付");
	}

	private static String seenKey(StandInServer.Request request) {
		return request.param("app_id") + "/" + request.param("imei");
	}

	/** type "yes" while the device has not seen every game notice. */
	private static String checkUserGameNotice(StandInServer.Request request) {
		boolean unseen = GAME_NOTICES.size() > GAME_NOTICES_SEEN.getOrDefault(seenKey(request), 0);
		return ok("", data("type", unseen ? "yes" : "no"));
	}

	private static String gameNoticePage(StandInServer.Request request) {
		GAME_NOTICES_SEEN.put(seenKey(request), GAME_NOTICES.size());
		StringBuilder page = new StringBuilder("<html><body>");
		for (String notice : GAME_NOTICES) {
			page.append("<div class=\"notice\">").append(notice.replace("<", "&lt;")).append("</div>");
		}
		return page.append("</body></html>").toString();
	}

	private static String bindPhone(StandInServer.Request request) {
		String username = TOKENS.get(request.param("token"));
		if (username == null) {
			return error("登录已失效");
		}
		String phone = request.param("phone");
		if (!codeMatches("bind_phone", phone, request.param("code"), true)) {
			return error("验证码错误");
		}
		if (userOfPhone(phone) != null) {
			return error("该手机号已绑定其他账号");
		}
		PHONES.put(username, phone);
		return ok("绑定成功", null);
	}

	private static String editPwdByOldPassword(StandInServer.Request request) {
		String username = TOKENS.get(request.param("token"));
		if (username == null) {
			return error("登录已失效");
		}
		String password = request.param("password");
		if (!request.param("old_password").equals(PASSWORDS.get(username))) {
			return error("原密码错误");
		}
		if (!password.equals(request.param("password_again"))) {
			return error("两次输入的密码不一致");
		}
		if (password.length() < 6 || password.length() > 16) {
			return error("密码长度为6-16位");
		}
		PASSWORDS.put(username, password);
		return ok("修改成功", null);
	}

	/** The user centre's H5 pages for the token's user: gifts, customer service, account (by mode). */
	private static String userCentrePage(StandInServer.Request request) {
		String username = TOKENS.get(request.param("token"));
		if (username == null) {
			return "<html><body>登录已失效，请重新登录</body></html>";
		}
		StringBuilder page = new StringBuilder("<html><body><h1>").append(username).append("</h1>");
		String phone = PHONES.getOrDefault(username, "");
		switch (request.param("ac")) {
		case "giftPage":
			for (String gift : GIFTS) {
				page.append("<div class=\"gift\">").append(gift.replace("<", "&lt;")).append("</div>");
			}
			break;
		case "feedbackPage":
			page.append("<a href=\"https://user.gamesdk.example/kefu.html\">在线客服</a>");
			break;
		default:
			page.append("1".equals(request.param("mode")) ? "改绑手机，当前手机：" + phone
					: "2".equals(request.param("mode")) ? "绑定手机" : "手机：" + phone);
		}
		return page.append("</body></html>").toString();
	}
}
