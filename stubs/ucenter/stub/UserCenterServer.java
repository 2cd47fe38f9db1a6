/*
 * Stand-in for the user-center server (sign-in and billing service, not rebuilt here): a small
 * in-memory HTTP server on 127.0.0.1 that answers the SDK's protocols from what they send.
 * Start it by hand with: mvn -q compile exec:java -Dexec.mainClass=ucenter.stub.UserCenterServer
 * -Dexec.args="8080 name:password ...", then set the system property ucenter.server to the
 * address it prints.
 */
package ucenter.stub;

import com.priravan.usercenter.sdk.util.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterServer implements HttpHandler {

	static class Account {
		String uid;
		String loginName;
		String password;
		String nickname;
		String tel = "";
		String email = "";
		String area = "";
		String payPwd = "";
		String role = "";
		String userToken = token();
	}

	private final String appKey;
	private final String secret;
	private HttpServer server;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Account> sessions = new HashMap<String, Account>();
	/** Sent auth codes by their id: {code, where it was sent}. */
	private final Map<String, String[]> authCodes = new HashMap<String, String[]>();
	private final Random random = new Random();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final JSONArray notices = new JSONArray();
	private final JSONArray games = new JSONArray();
	private final List<JSONObject> gifts = new ArrayList<JSONObject>();
	/** Claimed gifts, as "uid:giftid". */
	private final List<String> claims = new ArrayList<String>();
	private int nextUid = 10001;

	/** What the server logged, the SMS and mail it would send among it. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	public UserCenterServer(String appKey, String secret) {
		this.appKey = appKey;
		this.secret = secret;
		try {
			notices.put(new JSONObject().put("id", 1).put("sub_content", "新服开启，登录即送礼包").put("content_url", "notice/1.html"));
			for (int i = 1; i <= 12; i++) {
				games.put(new JSONObject().put("name", "游戏" + i).put("time", "2026-12-0" + (i % 9 + 1))
						.put("rating", i % 5 + 1).put("icon", "http://127.0.0.1/icon/" + i + ".png")
						.put("downloadurl", "http://games.example.com/game" + i + ".apk"));
			}
			for (int i = 1; i <= 16; i++) {
				addGift("礼包" + i);
			}
			addGift("排队礼包").put("queue", true);
			addGift("限量礼包").put("left", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts on the port (0: any free one) and returns the base address to point the SDK at. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/", this);
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		log("listening on " + url);
		return url;
	}

	public void stop() {
		server.stop(0);
	}

	/** Registers an account and returns its uid. */
	public synchronized String addAccount(String loginName, String password) {
		if (accounts.containsKey(loginName)) {
			return null;
		}
		Account account = new Account();
		account.uid = String.valueOf(nextUid++);
		account.loginName = loginName;
		account.password = password;
		account.nickname = loginName;
		accounts.put(loginName, account);
		return account.uid;
	}

	/** Seeds a phone number bound to an account. */
	public synchronized void bindTel(String loginName, String tel) {
		accounts.get(loginName).tel = tel;
	}

	/** The area a user's details hold. */
	public synchronized String area(String loginName) {
		return accounts.get(loginName).area;
	}

	/** The role data a user's game last submitted: "server|role|level". */
	public synchronized String role(String loginName) {
		return accounts.get(loginName).role;
	}

	/** A new claimable gift bag, 100 of it. */
	public synchronized JSONObject addGift(String name) throws JSONException {
		String id = "g" + (gifts.size() + 1);
		JSONObject gift = new JSONObject().put("giftid", id).put("name", name).put("desc", name + "：金币x100")
				.put("icon", "http://127.0.0.1/icon/" + id + ".png").put("detailurl", "http://127.0.0.1/gift/" + id + ".html")
				.put("endtime", "2027-01-31").put("left", 100);
		gifts.add(gift);
		return gift;
	}

	public synchronized void clearGifts() {
		gifts.clear();
	}

	/** A new system message for the user. */
	public synchronized void addMessage(String uid, String content) throws JSONException {
		long now = System.currentTimeMillis();
		messages.add(new JSONObject().put("uid", uid).put("seq", messages.size() + 1).put("msgId", "m" + (messages.size() + 1))
				.put("appId", appKey).put("content", content).put("beginTime", String.valueOf(now))
				.put("endTime", String.valueOf(now + 86400000L)).put("repleaseId", "0"));
	}

	/** Ends every session, as their time running out would. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private void log(String line) {
		log.add(line);
		System.out.println("[ucenter] " + line);
	}

	/** Makes up a code, "sends" it to the log and returns its id. */
	private String sendCode(String target) {
		String code = String.format("%06d", random.nextInt(1000000));
		String id = token();
		authCodes.put(id, new String[] { code, target });
		log("auth code " + code + " sent to " + target);
		return id;
	}

	/** Whether the code typed is the one sent to the target under this id; a code is used once. */
	private boolean checkCode(JSONObject body, String target, boolean use) {
		String[] sent = authCodes.get(body.optString("validcode"));
		boolean ok = sent != null && sent[0].equals(body.optString("code")) && (target == null || sent[1].equals(target));
		if (ok && use) {
			authCodes.remove(body.optString("validcode"));
		}
		return ok;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String api = exchange.getRequestURI().getPath().substring("/api/".length());
		JSONObject reply;
		try {
			Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
			String plain = CryptoUtils.decrypt(form.get("data"), secret);
			if (!appKey.equals(form.get("appkey")) || plain == null) {
				reply = reply(403, "bad app key", null);
			} else {
				JSONObject request = new JSONObject(plain);
				JSONObject body = request.optJSONObject("body");
				synchronized (this) {
					reply = answer(api, body == null ? new JSONObject() : body);
				}
			}
		} catch (JSONException e) {
			reply = reply(500, String.valueOf(e), null);
		}
		log(api + " -> " + reply.optInt("code"));
		byte[] out = reply.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private JSONObject answer(String api, JSONObject body) throws JSONException {
		if ("layoutconfig".equals(api)) {
			return reply(200, "ok", new JSONObject().put("tabnames", "个人中心,客服中心,礼包,论坛,消息,游戏中心")
					.put("tabkeys", "personal,userver,gift,forum,message,game").put("tabflags", "1,1,1,1,1,1")
					.put("tabintervals", "0,0,3000,0,3000,0").put("pagesize", "100"));
		}
		if ("getserverid".equals(api)) {
			return reply(200, "ok", new JSONObject().put("serverid", "s1"));
		}
		if ("login".equals(api)) {
			Account account = accounts.get(body.optString("loginname"));
			boolean byToken = body.has("usertoken");
			if (account == null || !(byToken ? account.userToken.equals(body.optString("usertoken"))
					: account.password.equals(body.optString("password")))) {
				return reply(401, "用户名或密码错误", null);
			}
			return loginReply(account);
		}
		if ("register".equals(api)) {
			String name = body.optString("loginname");
			if (addAccount(name, body.optString("password")) == null) {
				return reply(409, "该用户名已被注册", null);
			}
			return loginReply(accounts.get(name));
		}
		if ("openlogin".equals(api)) {
			java.net.URI uri = java.net.URI.create(body.optString("url"));
			Map<String, String> query = parseForm(String.valueOf(uri.getRawQuery()));
			if (query.get("provider") == null || query.get("openid") == null) {
				return reply(400, "授权失败", null);
			}
			String name = query.get("provider") + "_" + query.get("openid");
			if (!accounts.containsKey(name)) {
				addAccount(name, token());
			}
			return loginReply(accounts.get(name));
		}
		if ("checkbindinfo".equals(api)) {
			Account account = accounts.get(body.optString("loginName"));
			return account == null ? reply(404, "账号不存在", null)
					: reply(200, "ok", new JSONObject().put("tel", account.tel).put("email", account.email));
		}
		if ("sendauthcode".equals(api)) {
			Account account = accounts.get(body.optString("loginname"));
			if (account == null || account.tel.length() == 0 || !account.tel.equals(body.optString("tel"))) {
				return reply(400, "账号未绑定该手机", null);
			}
			return reply(200, "验证码已发送", new JSONObject().put("validcode", sendCode(account.tel)));
		}
		if ("validatecodenotlogin".equals(api)) {
			return checkCode(body, null, false) ? reply(200, "ok", null) : reply(400, "验证码错误", null);
		}
		if ("resetpwd".equals(api)) {
			Account account = accounts.get(body.optString("loginname"));
			if (account == null || !checkCode(body, account.tel, true)) {
				return reply(400, "验证码错误", null);
			}
			account.password = body.optString("newpwd");
			account.userToken = token();
			return reply(200, "密码已重置", null);
		}
		if ("findPhoneNoticsByGid".equals(api)) {
			return reply(200, "ok", notices);
		}
		if ("sysmsglist".equals(api)) {
			long since = Long.parseLong(body.optString("msgtime", "0").length() == 0 ? "0" : body.optString("msgtime", "0"));
			JSONArray list = new JSONArray();
			long last = since;
			for (JSONObject message : messages) {
				if (message.optString("uid").equals(body.optString("uid")) && message.optLong("seq") > since) {
					list.put(message);
					last = message.optLong("seq");
				}
			}
			return reply(200, "ok", new JSONObject().put("msgtime", String.valueOf(last))
					.put("hasData", list.length() > 0 ? "1" : "0").put("sysMessageBeanList", list.toString()));
		}
		if ("gamelist".equals(api)) {
			JSONArray page = new JSONArray();
			for (int i = body.optInt("start"); i < games.length() && page.length() < body.optInt("pagesize"); i++) {
				page.put(games.get(i));
			}
			return reply(200, "ok", new JSONObject().put("total", games.length()).put("list", page));
		}
		if ("giftbaglist".equals(api)) {
			JSONArray page = new JSONArray();
			for (int i = body.optInt("start"); i < gifts.size() && page.length() < body.optInt("pagesize"); i++) {
				page.put(gifts.get(i));
			}
			return reply(200, "ok", new JSONObject().put("total", gifts.size()).put("list", page));
		}
		if ("giftbagnum".equals(api)) {
			JSONObject gift = gift(body.optString("giftid"));
			return gift == null ? reply(404, "礼包不存在", null) : reply(200, "ok", new JSONObject().put("num", gift.optInt("left")));
		}
		Account user = sessions.get(body.optString("sessiontoken"));
		if (user == null) {
			return reply(401, "登录已失效，请重新登录", null);
		}
		if ("validatelogin".equals(api)) {
			return reply(200, "ok", new JSONObject().put("uid", user.uid));
		}
		if ("sendtelcode".equals(api) || "sendemailcode".equals(api)) {
			boolean tel = "sendtelcode".equals(api);
			String target = body.optString(tel ? "tel" : "email");
			boolean bound = false;
			for (Account account : accounts.values()) {
				bound |= target.equals(tel ? account.tel : account.email);
			}
			boolean own = body.optInt("type") != 0;
			if (own ? !target.equals(tel ? user.tel : user.email) : bound) {
				return reply(400, own ? "未绑定该号码" : "该号码已被绑定", null);
			}
			return reply(200, "验证码已发送", new JSONObject().put("validcode", sendCode(target)));
		}
		if ("updatebindtel".equals(api) || "updatebindemail".equals(api)) {
			boolean tel = "updatebindtel".equals(api);
			String target = body.optString(tel ? "telphone" : "email");
			if (!checkCode(body, target, true)) {
				return reply(400, "验证码错误", null);
			}
			String value = "1".equals(body.optString("type")) ? "" : target;
			if (tel) {
				user.tel = value;
			} else {
				user.email = value;
			}
			return reply(200, value.length() == 0 ? "解绑成功" : "绑定成功", null);
		}
		if ("modifypwd".equals(api)) {
			if (!user.password.equals(body.optString("oldpwd"))) {
				return reply(400, "原密码错误", null);
			}
			user.password = body.optString("newpwd");
			user.userToken = token();
			return reply(200, "密码修改成功", null);
		}
		if ("updateuserinfo".equals(api)) {
			if (body.optInt("type") == 2) {
				user.area = body.optString("param");
			} else {
				user.nickname = body.optString("param");
			}
			return reply(200, "修改成功", null);
		}
		if ("paypwdstate".equals(api)) {
			return reply(200, "ok", new JSONObject().put("ispaypwd", user.payPwd.length() == 0 ? 0 : 1));
		}
		if ("updatepaystatus".equals(api)) {
			boolean set = body.optInt("ispaypwd") == 1;
			if (!checkCode(body, user.tel, true)) {
				return reply(400, "验证码错误", null);
			}
			if (!set && !user.payPwd.equals(body.optString("paypwd"))) {
				return reply(400, "支付密码错误", null);
			}
			user.payPwd = set ? body.optString("paypwd") : "";
			return reply(200, set ? "支付密码已设置" : "支付密码已取消", null);
		}
		if ("obtaingift".equals(api)) {
			JSONObject gift = gift(body.optString("giftid"));
			String claim = user.uid + ":" + body.optString("giftid");
			JSONArray result = new JSONArray();
			if (gift == null || claims.contains(claim)) {
				result.put("0").put(gift == null ? "礼包不存在" : "您已领取过该礼包");
			} else if (gift.optInt("left") == 0) {
				result.put("0").put("礼包已领完");
			} else if (gift.optBoolean("queue") && body.optInt("type") == 1) {
				result.put("2").put("排队中").put("300");
			} else {
				gift.put("left", gift.optInt("left") - 1);
				claims.add(claim);
				result.put("1").put("领取成功").put("KEY-" + gift.optString("giftid") + "-" + user.uid)
						.put(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			}
			return reply(200, "ok", new JSONObject().put("result", result));
		}
		if ("updategameinfo".equals(api)) {
			user.role = body.optString("servername") + "|" + body.optString("rolename") + "|" + body.optString("rolelevel");
			return reply(200, "ok", null);
		}
		if ("logout".equals(api)) {
			sessions.remove(body.optString("sessiontoken"));
			return reply(200, "已退出", null);
		}
		return reply(404, "unknown api " + api, null);
	}

	private JSONObject gift(String id) {
		for (JSONObject gift : gifts) {
			if (gift.optString("giftid").equals(id)) {
				return gift;
			}
		}
		return null;
	}

	private JSONObject loginReply(Account account) throws JSONException {
		String sessionToken = token();
		sessions.put(sessionToken, account);
		return reply(200, "登录成功", new JSONObject().put("uid", account.uid).put("loginname", account.loginName)
				.put("nickname", account.nickname).put("usertoken", account.userToken).put("tel", account.tel)
				.put("email", account.email).put("sessiontoken", sessionToken));
	}

	private JSONObject reply(int code, String desc, Object data) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("code", code);
			reply.put("msg", CryptoUtils.encrypt(desc, secret));
			reply.put("data", data == null ? "" : CryptoUtils.encrypt(data.toString(), secret));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return reply;
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1)));
			}
		}
		return form;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int len;
		while ((len = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, len);
		}
		return buffer.toString("UTF-8");
	}

	public static void main(String[] args) throws Exception {
		UserCenterServer server = new UserCenterServer("YOUR_APP_KEY", "YOUR_APP_SECRET");
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split(":", 2);
			server.log("account " + pair[0] + " uid " + server.addAccount(pair[0], pair[1]));
		}
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}
}
