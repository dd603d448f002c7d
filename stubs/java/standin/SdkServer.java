package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the platform's SDK server, HTTPS on 127.0.0.1:9000 with the key and certificate of
 * javax.net.ssl.keyStore (the build makes them), and the apps and keys of
 * stubs/sdkserver.properties. verify.php issues a platform token for the channel account it is
 * sent; order/create.php checks app, token and sign = md5(md5(appKey + "_" + token)) and answers
 * the order. Answers are JSON: {"state":1,"data":{...}} or {"state":0,"message":"..."}.
 */
public class SdkServer {
	public static final String SETTINGS = "stubs/sdkserver.properties";
	private static HttpServer server;
	private static Properties settings;
	/** Who bills an order: 0 the channel, otherwise the platform. A test may set it. */
	public static int orderType;
	/** Every request, as its path followed by its form fields. */
	public static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private static final Map<String, String[]> tokens = new HashMap<String, String[]>();
	private static final Map<String, String> users = new HashMap<String, String>();
	private static final AtomicLong orders = new AtomicLong();

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		settings = new Properties();
		InputStream in = new FileInputStream(SETTINGS);
		settings.load(new InputStreamReader(in, "UTF-8"));
		in.close();
		orderType = Integer.parseInt(settings.getProperty("order.type", "1"));
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9000), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server = https;
		server.createContext("/sdk/user/verify.php", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				answer(exchange, verify(form(exchange)));
			}
		});
		server.createContext("/sdk/order/create.php", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				answer(exchange, createOrder(form(exchange), exchange.getRequestHeaders().getFirst("Host")));
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static synchronized Map<String, Object> verify(Map<String, String> form) {
		String appKey = settings.getProperty("app." + form.get("app_id"));
		if (appKey == null) {
			return refuse("应用不存在");
		}
		String credential = first(form, "credentials", null);
		if (credential == null) {
			return refuse("缺少登录凭证");
		}
		String account = first(form, "accounts", credential);
		String userid = users.get(form.get("app_id") + "/" + account);
		if (userid == null) {
			userid = String.valueOf(100001 + users.size());
			users.put(form.get("app_id") + "/" + account, userid);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, new String[] { form.get("app_id"), userid, account });
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("token", token);
		data.put("userid", userid);
		data.put("username", account);
		data.put("pass_code", md5(token + appKey).substring(0, 8));
		data.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
		return accept(data);
	}

	static synchronized Map<String, Object> createOrder(Map<String, String> form, String host) {
		String appKey = settings.getProperty("app." + form.get("app_id"));
		if (appKey == null) {
			return refuse("应用不存在");
		}
		String[] user = tokens.get(form.get("token"));
		if (user == null || !user[0].equals(form.get("app_id"))) {
			return refuse("登录已失效，请重新登录");
		}
		if (!md5(md5(appKey + "_" + form.get("token"))).equals(form.get("sign"))) {
			return refuse("签名错误");
		}
		int money;
		try {
			money = Integer.parseInt(form.get("money"));
		} catch (Exception e) {
			money = 0;
		}
		if (money <= 0) {
			return refuse("充值金额错误");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("change_id", "FG" + System.currentTimeMillis() + orders.incrementAndGet());
		data.put("userid", user[1]);
		data.put("userName", user[2]);
		data.put("money", money);
		data.put("object", form.get("object"));
		data.put("serverId", form.get("sid"));
		data.put("productName", form.get("productName"));
		data.put("productDescription", form.get("productName"));
		data.put("notifyUrl", "https://" + host + "/sdk/order/notify.php");
		data.put("rate", settings.getProperty("rate"));
		data.put("type", orderType);
		// the order as Meizu's billing takes it, signed with the app key
		data.put("cp_order_id", data.get("change_id"));
		data.put("app_id", form.get("app_id"));
		data.put("uid", user[2]);
		data.put("product_id", form.get("object"));
		data.put("product_subject", form.get("productName"));
		data.put("product_body", form.get("productName"));
		data.put("product_unit", "个");
		data.put("product_per_price", String.valueOf(money));
		data.put("buy_amount", 1);
		data.put("total_price", String.valueOf(money));
		data.put("create_time", System.currentTimeMillis());
		data.put("pay_type", 0);
		data.put("sign_type", "md5");
		data.put("sign", md5(data.get("cp_order_id") + "_" + money + "_" + appKey));
		return accept(data);
	}

	/** The first non-empty form field of those the setting lists, else the fallback. */
	private static String first(Map<String, String> form, String setting, String fallback) {
		for (String name : settings.getProperty(setting).split(",")) {
			String value = form.get(name.trim());
			if (value != null && value.length() > 0) {
				return value;
			}
		}
		return fallback;
	}

	private static Map<String, Object> accept(Map<String, Object> data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("state", 1);
		answer.put("data", data);
		return answer;
	}

	private static Map<String, Object> refuse(String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("state", 0);
		answer.put("message", message);
		return answer;
	}

	private static Map<String, String> form(HttpExchange exchange) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			for (String pair : body.toString("UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Map<String, String> request = new LinkedHashMap<String, String>();
		request.put("path", exchange.getRequestURI().getPath());
		request.putAll(form);
		synchronized (SdkServer.class) {
			requests.add(request);
		}
		return form;
	}

	private static void answer(HttpExchange exchange, Map<String, Object> answer) {
		try {
			byte[] body = new Gson().toJson(answer).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			exchange.close();
		}
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
