// Stand-in for the web-page SDK maker's server (WebViewSDK.URL, api.report.example), which can't be had
// here: the login page and the pay page that WebViewActivity shows (their script calls the BaseJsObject
// bridge as "android"; the pay page's buttons pay with Alipay or by SMS, save the order's picture and open
// the Alipay app), the page's login and order status calls, and the report and rtv endpoints.
// Accounts, orders, reports and the games' tracking settings are kept in memory. Orders stay unpaid
// until a test calls pay(orderId).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportServer {

	public static final String HOST = "api.report.example";
	/** Each report received, as "counter data". */
	public static final List<String> REPORTS = new ArrayList<String>();
	private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<String, JSONObject>();
	private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> IDS = new ConcurrentHashMap<String, String>();
	private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<String, JSONObject>();
	private static final Set<String> TRACKING = ConcurrentHashMap.newKeySet();

	private static final String LOGIN_PAGE = "<html><body><p id='user'></p>"
			+ "<input id='account'><input id='password' type='password'><button id='login'>登录</button>"
			+ "<button id='logout' style='display:none' onclick='android.logOut()'>退出登录</button><script>"
			+ "var device = '';"
			+ "function androidIDCallBack(id, pkg) { device = id; }"
			+ "android.getAndroidID();"
			+ "var user = android.provideUserInfo();"
			+ "if (user) { document.getElementById('user').textContent = JSON.parse(user).account;"
			+ " document.getElementById('logout').style.display = ''; }"
			+ "document.getElementById('login').onclick = function () { var x = new XMLHttpRequest();"
			+ " x.open('GET', '/h5/api/login' + location.search + '&device=' + device"
			+ " + '&account=' + encodeURIComponent(document.getElementById('account').value)"
			+ " + '&password=' + encodeURIComponent(document.getElementById('password').value));"
			+ " x.onload = function () { var r = JSON.parse(x.responseText);"
			+ " if (r.code == 0) android.getUserInfo(JSON.stringify(r.data)); else android.showToast(r.msg); };"
			+ " x.send(); };</script></body></html>";

	private static final String PAY_PAGE = "<html><body><p id='order'></p><p id='tel'></p>"
			+ "<button onclick='pay()'>支付宝支付</button><button onclick='smsPay()'>短信支付</button>"
			+ "<button onclick='android.captureScreen(order.orderId, pkg)'>保存订单图片</button>"
			+ "<button onclick='android.callApp(\"com.eg.android.AlipayGphone\", \"3\")'>打开支付宝</button>"
			+ "<button onclick='android.closePayPage()'>关闭</button><script>"
			+ "var order = ORDER; document.getElementById('order').textContent = order.goods + ' ' + order.amount;"
			+ "var pkg = ''; function androidIDCallBack(id, p) { pkg = p; } android.getAndroidID();"
			+ "function telCallBack(uuid, tel) { if (uuid == order.orderId) document.getElementById('tel').textContent = tel; }"
			+ "android.getTel(order.orderId);"
			+ "function pay() { android.aliPay(JSON.stringify(order)); check(); }"
			+ "function smsPay() { android.sendSMS(String(Date.now()),"
			+ " JSON.stringify({phone: '10690001', content: order.orderId + ' ' + order.amount})); check(); }"
			+ "function check() { var x = new XMLHttpRequest(); x.open('GET', '/h5/api/order?orderId=' + order.orderId);"
			+ " x.onload = function () { var r = JSON.parse(x.responseText);"
			+ " if (r.data.success) { android.paymentSuccess(JSON.stringify(r.data)); android.closePayPage(); }"
			+ " else setTimeout(check, 2000); }; x.send(); }</script></body></html>";

	private ReportServer() {
	}

	public static void start() throws Exception {
		StandInServer.route(HOST, "/h5/login", r -> LOGIN_PAGE);
		StandInServer.route(HOST, "/h5/api/login", ReportServer::login);
		StandInServer.route(HOST, "/h5/pay", ReportServer::payPage);
		StandInServer.route(HOST, "/h5/api/order", r -> {
			JSONObject order = ORDERS.get(r.param("orderId"));
			return order == null ? error("no such order") : answer(order);
		});
		StandInServer.route(HOST, "/report", ReportServer::report);
		StandInServer.route(HOST, "/app/rtv", r -> answer(TRACKING.contains(r.param("gameid") + " " + r.param("vendor")) ? "1" : "0"));
		StandInServer.start();
	}

	/** The billing side: marks the order paid. */
	public static void pay(String orderId) {
		ORDERS.get(orderId).put("success", true);
	}

	/** The maker's console: turns a tracking vendor on for a game. */
	public static void turnOnTracking(String gameid, String vendor) {
		TRACKING.add(gameid + " " + vendor);
	}

	/** An unknown account is registered with its password; a known one must give it. */
	private static String login(StandInServer.Request r) {
		String account = r.param("account");
		if (account.isEmpty() || r.param("password").isEmpty()) {
			return error("请输入账号和密码");
		}
		if (PASSWORDS.putIfAbsent(account, r.param("password")) == null) {
			JSONObject user = new JSONObject();
			user.put("id", String.valueOf(USERS.size() + 1));
			user.put("account", account);
			user.put("chid", r.param("pkg"));
			user.put("instime", String.valueOf(System.currentTimeMillis() / 1000));
			USERS.put(user.getString("id"), user);
			IDS.put(account, user.getString("id"));
		} else if (!PASSWORDS.get(account).equals(r.param("password"))) {
			return error("密码错误");
		}
		return answer(USERS.get(IDS.get(account)));
	}

	private static String payPage(StandInServer.Request r) {
		double fee;
		try {
			fee = Double.parseDouble(r.param("fee"));
		} catch (NumberFormatException e) {
			fee = 0;
		}
		if (!USERS.containsKey(r.param("uid")) || fee <= 0) {
			return "<html><body>订单无效<button onclick='android.closePayPage()'>关闭</button></body></html>";
		}
		JSONObject order = new JSONObject();
		order.put("orderId", "O" + (ORDERS.size() + 1));
		order.put("payAccountId", r.param("uid"));
		order.put("amount", r.param("fee"));
		order.put("currency", "CNY");
		order.put("payType", "alipay");
		order.put("goods", r.param("goods"));
		order.put("num", 1);
		order.put("sid", r.param("sid"));
		order.put("attach", r.param("attach"));
		order.put("success", false);
		ORDERS.put(order.getString("orderId"), order);
		return PAY_PAGE.replace("ORDER", order.toJSONString().replace("</", "<\\/"));
	}

	private static String report(StandInServer.Request r) {
		JSONObject data = JSON.parseObject(r.param("data"));
		if (data == null || !USERS.containsKey(data.getString("uid"))
				|| !(r.param("counter").equals("install") || r.param("counter").equals("login"))) {
			return error("bad report");
		}
		synchronized (REPORTS) {
			REPORTS.add(r.param("counter") + " " + r.param("data"));
		}
		return answer("ok");
	}

	private static String answer(Object data) {
		JSONObject answer = new JSONObject();
		answer.put("code", 0);
		answer.put("data", data);
		return answer.toJSONString();
	}

	private static String error(String msg) {
		JSONObject answer = new JSONObject();
		answer.put("code", 1);
		answer.put("msg", msg);
		return answer.toJSONString();
	}
}
