/*
 * Stand-in for the SDK's own servers (sdkInterface, payInterface, ggInterface, the IM address
 * look-up and the card-pay query), used by StandInServer. A plain sign-in and billing stand-in that
 * computes from the request and keeps its state in memory: accounts with their password digest,
 * sessions, issued phone codes, bound phones, suggestions, orders and pay results. Charges answer
 * unpaid unless a test's own call (setPaid) has set them paid. Menus, notices, pay channels,
 * phone-bill options and support contacts come from standin-data.json beside it. Requests and
 * replies use the one-letter keys of the com.zenravex.sdk.entity classes.
 */
package standin;

import com.zenravex.sdk.util.Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkStandIn {

	/** The data file, relative to the project root (or the system property standin.data). */
	public static final String DATA_FILE = System.getProperty("standin.data",
			"stubs/standin/standin-data.json");

	/** One account kept by the stand-in. */
	public static class Account {
		public int userId;
		public String name;
		public String passwordDigest;
		public String phone = "";
		public String sign;
		public String loginTime;
	}

	private final String chatHost;
	private final int chatPort;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private final List<JSONObject> payResults = new ArrayList<JSONObject>();
	private final List<JSONObject> suggestions = new ArrayList<JSONObject>();
	private final List<JSONObject> userActions = new ArrayList<JSONObject>();
	private int nextUserId = 10001;
	private int nextOrder = 1;
	private volatile boolean paid;
	private int failPayResults;
	private JSONObject data;

	SdkStandIn(String chatHost, int chatPort) {
		this.chatHost = chatHost;
		this.chatPort = chatPort;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** A test's own call: the next n pay-result reports (request 15) get an empty answer. */
	public synchronized void failPayResults(int n) {
		failPayResults = n;
	}

	public synchronized Account account(String name) {
		return accounts.get(name);
	}

	/** The last code issued for a phone (what the SMS would have carried). */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** Orders made by charges (request 14), by order id. */
	public synchronized Map<String, JSONObject> orders() {
		return new HashMap<String, JSONObject>(orders);
	}

	/** Pay results reported by the code (request 15), oldest first. */
	public synchronized List<JSONObject> payResults() {
		return new ArrayList<JSONObject>(payResults);
	}

	public synchronized List<JSONObject> suggestions() {
		return new ArrayList<JSONObject>(suggestions);
	}

	public synchronized List<JSONObject> userActions() {
		return new ArrayList<JSONObject>(userActions);
	}

	/** Answers one request of the SDK hosts by its requestId; null when the id is unknown. */
	synchronized String handle(int requestId, String request) throws Exception {
		JSONObject req = request == null ? new JSONObject() : new JSONObject(request);
		JSONObject session = req.optJSONObject("b");
		JSONObject check = req.optJSONObject("d");
		switch (requestId) {
		case 1:
		case 2:
			return ok("").put("c", data().getJSONObject("baseData")).toString();
		case 3:
			return quickLogin().toString();
		case 4:
			return register(session).toString();
		case 5:
			return login(session).toString();
		case 7:
			return modifyPassword(session, check).toString();
		case 8:
		case 9:
		case 10:
		case 11:
			return phone(requestId, session, check).toString();
		case 13:
			return withChargeDescr(ok(""), data().optString("chargeDescr"))
					.put("e", data().getJSONArray("payChannels"))
					.put("f", data().getJSONArray("noteChannels")).toString();
		case 14:
			return charge(session, req.optJSONObject("g")).toString();
		case 15:
			if (failPayResults > 0) {
				failPayResults--;
				return "";
			}
			return payResult(req.optJSONObject("h")).toString();
		case 17:
			userActions.add(req.optJSONObject("i") == null ? new JSONObject() : req.getJSONObject("i"));
			return ok("").toString();
		case 20:
			return isBound(session).toString();
		case 21:
			return resetPassword(session, check).toString();
		case 22:
			return notices(req.optJSONObject("m")).toString();
		case 23:
			return suggestion(req.optJSONObject("n")).toString();
		case 25:
			return ok("").put("o", data().getJSONArray("menus")).toString();
		default:
			return null;
		}
	}

	/** The IM address look-up: the chat stand-in's host and port, and a key for guests. */
	synchronized String imAddress(String request) throws Exception {
		JSONObject req = request == null ? new JSONObject() : new JSONObject(request);
		JSONObject reply = new JSONObject().put("a", chatHost).put("b", chatPort);
		if (req.optInt("b", 1) == 1) {
			reply.put("c", token());
		}
		return reply.toString();
	}

	/** The card-pay query: text lines with r1_Code=1 when paid, else r1_Code=0. */
	synchronized String cardPayQuery(String query) {
		String orderId = param(query, "p2_Order");
		return "r0_Cmd=ChargeCardQuery\nr1_Code=" + (paid ? "1" : "0") + "\n"
				+ "r2_Order=" + (orderId == null ? "" : orderId) + "\n";
	}

	private JSONObject quickLogin() throws Exception {
		Account a = new Account();
		a.name = "guest" + nextUserId;
		String password = token().substring(0, 8);
		a.passwordDigest = Utils.md5Encode(password);
		addAccount(a);
		JSONObject s = sessionJson(a);
		s.put("c", password);
		return ok("").put("b", s);
	}

	private JSONObject register(JSONObject session) throws Exception {
		String name = session == null ? "" : session.optString("b");
		String digest = session == null ? "" : session.optString("c");
		if (name.length() == 0 || digest.length() == 0) {
			return fail("请输入帐号和密码");
		}
		if (accounts.containsKey(name)) {
			return fail("该帐号已被注册");
		}
		Account a = new Account();
		a.name = name;
		a.passwordDigest = digest;
		addAccount(a);
		return ok("注册成功").put("b", sessionJson(a));
	}

	private JSONObject login(JSONObject session) throws Exception {
		Account a = session == null ? null : accounts.get(session.optString("b"));
		if (a == null) {
			return fail("帐号不存在");
		}
		if (!a.passwordDigest.equalsIgnoreCase(session.optString("c"))) {
			return fail("密码错误");
		}
		return ok("登录成功").put("b", sessionJson(a));
	}

	/** Change password: the current password's digest, or a code sent to the bound phone. */
	private JSONObject modifyPassword(JSONObject session, JSONObject check) throws Exception {
		Account a = session == null ? null : accounts.get(session.optString("b"));
		if (a == null) {
			return fail("帐号不存在");
		}
		String code = check == null ? "" : check.optString("c");
		boolean allowed = code.length() > 0 ? code.equals(codes.get(a.phone))
				: a.passwordDigest.equalsIgnoreCase(session.optString("c"));
		if (!allowed) {
			return fail(code.length() > 0 ? "验证码错误" : "原密码错误");
		}
		a.passwordDigest = session.optString("f");
		codes.remove(a.phone);
		return ok("修改密码成功");
	}

	/** 8 bind, 9 send a code, 10 unbind, 11 check a code (type 1 also binds the new phone). */
	private JSONObject phone(int requestId, JSONObject session, JSONObject check) throws Exception {
		String tel = check == null ? "" : check.optString("a");
		if (tel.length() == 0) {
			return fail("请输入手机号码");
		}
		if (requestId == 9) {
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(tel, code);
			int valid = 300;
			int interval = 60;
			return ok("验证码已发送").put("d", new JSONObject().put("a", tel).put("c", code)
					.put("d", valid).put("e", check.optInt("e")).put("f", interval));
		}
		String code = check.optString("c");
		if (code.length() == 0 || !code.equals(codes.get(tel))) {
			return fail("验证码错误");
		}
		Account a = session == null ? null : accounts.get(session.optString("b"));
		if (a == null) {
			return fail("请先登录");
		}
		codes.remove(tel);
		if (requestId == 10) {
			if (!tel.equals(a.phone)) {
				return fail("该手机号不是绑定的手机号");
			}
			a.phone = "";
			return ok("解除绑定成功");
		}
		if (requestId == 11 && check.optInt("e") == 2) {
			return tel.equals(a.phone) ? ok("") : fail("该手机号不是绑定的手机号");
		}
		a.phone = tel;
		return ok("绑定成功");
	}

	private JSONObject isBound(JSONObject session) throws Exception {
		Account a = session == null ? null : accounts.get(session.optString("b"));
		if (a == null) {
			return fail("帐号不存在");
		}
		return ok("").put("b", new JSONObject().put("a", a.userId).put("b", a.name)
				.put("g", a.phone));
	}

	/** Find password: the code sent to the account's bound phone, then the new digest. */
	private JSONObject resetPassword(JSONObject session, JSONObject check) throws Exception {
		Account a = session == null ? null : accounts.get(session.optString("b"));
		if (a == null) {
			return fail("帐号不存在");
		}
		String code = check == null ? "" : check.optString("c");
		if (a.phone.length() == 0 || code.length() == 0 || !code.equals(codes.get(a.phone))) {
			return fail("验证码错误");
		}
		codes.remove(a.phone);
		a.passwordDigest = session.optString("f");
		return ok("密码重置成功").put("b", sessionJson(a));
	}

	/**
	 * A fresh order per charge: web pay gets a page (paymentId 13) or a URL, card pay a query and a
	 * message, phone-bill pay (17) the order id as its message.
	 */
	private JSONObject charge(JSONObject session, JSONObject charge) throws Exception {
		if (charge == null || charge.optInt("d") <= 0) {
			return fail("请选择充值金额");
		}
		String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%04d", nextOrder++);
		JSONObject order = new JSONObject(charge.toString());
		order.put("account", session == null ? "" : session.optString("b"));
		orders.put(orderId, order);
		int paymentId = charge.optInt("e");
		String descr = paymentId == 13
				? "<html><body><p>订单 " + orderId + "</p><p>金额 " + charge.optInt("d") / 100
						+ " 元</p></body></html>"
				: "http://pay.gameportal.example/pay/" + orderId;
		String query = "p0_Cmd=ChargeCardQuery&p2_Order=" + orderId;
		String message = paymentId == 17 ? orderId
				: paymentId >= 23 && paymentId <= 25 ? "充值卡订单已提交，正在处理" : "";
		return withChargeDescr(ok(message), descr).put("j", new JSONObject().put("a", orderId)
				.put("b", query).put("c", "standin"));
	}

	private JSONObject payResult(JSONObject result) throws Exception {
		if (result == null) {
			return fail("no pay result");
		}
		payResults.add(result);
		JSONObject order = orders.get(result.optString("b"));
		if (order == null) {
			return fail("订单不存在");
		}
		order.put("reported", result.optInt("c"));
		return ok("");
	}

	/** Notices of the asked type (all when the type is 0). */
	private JSONObject notices(JSONObject notice) throws Exception {
		int type = notice == null ? 0 : notice.optInt("c");
		JSONArray all = data().getJSONArray("notices");
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (type == 0 || all.getJSONObject(i).optInt("c") == type) {
				list.put(all.getJSONObject(i));
			}
		}
		return ok("").put("m", list);
	}

	private JSONObject suggestion(JSONObject suggestion) throws Exception {
		if (suggestion == null || suggestion.optString("a").trim().length() == 0) {
			return fail("请输入反馈内容");
		}
		suggestions.add(suggestion);
		return ok("感谢您的反馈");
	}

	private void addAccount(Account a) {
		a.userId = nextUserId++;
		accounts.put(a.name, a);
	}

	/** A fresh session for the account. */
	private JSONObject sessionJson(Account a) throws Exception {
		a.sign = token();
		a.loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		return new JSONObject().put("a", a.userId).put("b", a.name).put("d", a.loginTime)
				.put("e", a.sign).put("g", a.phone).put("i", a.phone.length() == 0 ? 1 : 0);
	}

	private static JSONObject ok(String message) throws Exception {
		return new JSONObject().put("r", new JSONObject().put("a", 0).put("b", message));
	}

	/** The Result's chargeDescr (key c of r): the pay page or its address. */
	private static JSONObject withChargeDescr(JSONObject reply, String descr) throws Exception {
		reply.getJSONObject("r").put("c", descr);
		return reply;
	}

	private static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("r", new JSONObject().put("a", 1).put("b", message));
	}

	private String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE)
				+ Long.toHexString(System.nanoTime());
	}

	private static String param(String query, String name) {
		if (query != null) {
			for (String p : query.split("&")) {
				if (p.startsWith(name + "=")) {
					return p.substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	private JSONObject data() throws Exception {
		if (data == null) {
			data = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
					StandardCharsets.UTF_8));
		}
		return data;
	}
}
