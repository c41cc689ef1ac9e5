package com.belravel.razer.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * STAND-IN for the Razer reload API (it cannot be reached here): an HTTP server on the host and
 * port of razer.url, with the terminal code, secret key and IV of the same settings file.
 * It rebuilds each call's signature and answers 45 when it differs, 41 when a field is missing,
 * issues a token on initiate and checks it on confirm (46), makes random PINs encrypted with
 * TripleDES/CBC/PKCS5 under the configured key and IV, up to five to a stock, and answers the query
 * and status calls from what it issued (05 when unknown). Every answer is HTTP 200 with one line of
 * JSON, with the message "Success" beside code 00.
 */
public class RazerApiStub {

	private static final String PROPERTIES_PATH = "/data/mol/razer.properties";

	private static final double UNIT_PRICE = 10.0;

	private static final double WALLET_BALANCE = 1000.0;

	private static final DateTimeFormatter EXPIRY_FORMAT = DateTimeFormatter.ofPattern("M/d/yyyy hh:mm:ss a", Locale.US);

	private final Properties prop = new Properties();

	private final SecureRandom random = new SecureRandom();

	private final AtomicLong razerOrderNo = new AtomicLong(System.currentTimeMillis());

	/** Initiate requests by reference id, with the token issued for them */
	private final Map<String, JsonObject> initiated = new ConcurrentHashMap<>();

	/** PIN confirm answers by reference id, for the query */
	private final Map<String, JsonObject> confirmed = new ConcurrentHashMap<>();

	/** Plain PINs made for each reference id */
	private final Map<String, List<String>> pins = new ConcurrentHashMap<>();

	/** Razer order ids of the top-ups by reference id */
	private final Map<String, String> topups = new ConcurrentHashMap<>();

	private HttpServer server;

	private String basePath;

	public static void main(String[] args) throws Exception {
		new RazerApiStub().start();
	}

	public RazerApiStub start() throws Exception {
		try (FileInputStream fis = new FileInputStream(PROPERTIES_PATH)) {
			prop.load(fis);
		}
		URI uri = URI.create(prop.getProperty("razer.url"));
		basePath = uri.getPath();
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(basePath.isEmpty() ? "/" : basePath, this::handle);
		server.start();
		System.out.println("Razer API stand-in listening on " + uri);
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The plain PINs made for that reference id, in the order of its stocks.
	 */
	public List<String> getPins(String referenceId) {
		return pins.get(referenceId);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(basePath.length());
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		JsonObject answer;
		try {
			JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
			if (query != null && query.startsWith("referenceId=")) {
				request.addProperty("referenceId", URLDecoder.decode(query.substring(12), StandardCharsets.UTF_8));
			}
			answer = answer(exchange.getRequestMethod(), path, query, body, exchange.getRequestHeaders().getFirst("Authorization"),
					exchange.getRequestHeaders().getFirst("x-mol-date-time"), request);
		} catch (Exception e) {
			e.printStackTrace();
			answer = code(null, "99");
		}
		System.out.println("Razer stand-in " + exchange.getRequestMethod() + " " + path + " [" + body + "] -> " + answer);
		byte[] bytes = (answer + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JsonObject answer(String method, String path, String query, String body, String authorization, String xmolDatetime,
			JsonObject request) throws Exception {
		String referenceId = text(request, path.startsWith("/pinless/check") ? "topUpreferenceId" : "referenceId");
		String url = prop.getProperty("razer.url") + path;
		String data = "GET".equals(method) ? ("GET" + url + "?" + query + xmolDatetime + terminalCode()).replace("?", "")
				: method + url + body + xmolDatetime + terminalCode();
		String signature = new HmacUtils(HmacAlgorithms.HMAC_SHA_1, prop.getProperty("secret.key")).hmacHex(data);
		if (!authorization(signature).equals(authorization)) {
			return code(referenceId, "45");
		}
		if (referenceId == null) {
			return code(null, "41");
		}
		switch (method + " " + path) {
		case "POST /bill/initiate":
			return initiate(request, "billerCode", request.has("amount") ? request.get("amount").getAsDouble() : 0);
		case "POST /stock/initiate":
			return initiate(request, "productCode", request.has("quantity") ? request.get("quantity").getAsInt() * UNIT_PRICE : 0);
		case "POST /bill/confirm":
		case "POST /stock/confirm":
			return confirm(request, referenceId, path.startsWith("/stock"));
		case "GET /stock":
			return confirmed.containsKey(referenceId) ? confirmed.get(referenceId) : code(referenceId, "05");
		case "POST /pinless/requesttopup":
			if (text(request, "productCode") == null || text(request, "mobileNumber") == null) {
				return code(referenceId, "41");
			}
			topups.put(referenceId, String.valueOf(razerOrderNo.incrementAndGet()));
			JsonObject pending = code(referenceId, "01");
			pending.addProperty("orderId", topups.get(referenceId));
			return pending;
		case "POST /pinless/checktransactionstatus":
			if (!topups.containsKey(referenceId)) {
				return code(referenceId, "05");
			}
			JsonObject done = code(referenceId, "00");
			done.addProperty("orderId", topups.get(referenceId));
			return done;
		default:
			return code(referenceId, "33");
		}
	}

	private JsonObject initiate(JsonObject request, String codeField, double amount) {
		String referenceId = text(request, "referenceId");
		if (text(request, codeField) == null || amount <= 0) {
			return code(referenceId, "41");
		}
		byte[] token = new byte[24];
		random.nextBytes(token);
		request.addProperty("authorizationToken", Base64.getUrlEncoder().withoutPadding().encodeToString(token));
		initiated.put(referenceId, request);
		JsonObject answer = code(referenceId, "00");
		answer.add("authorizationToken", request.get("authorizationToken"));
		answer.addProperty("amount", amount);
		if ("billerCode".equals(codeField)) {
			answer.addProperty("billAccountName", "ACCOUNT " + text(request, "billReferenceNo1"));
		}
		return answer;
	}

	private JsonObject confirm(JsonObject request, String referenceId, boolean stock) throws Exception {
		JsonObject initiate = initiated.get(referenceId);
		String token = text(request, "authorizationToken");
		if (initiate == null || token == null || !token.equals(text(initiate, "authorizationToken"))) {
			return code(referenceId, "46");
		}
		JsonObject answer = code(referenceId, "00");
		answer.addProperty("orderId", String.valueOf(razerOrderNo.incrementAndGet()));
		if (stock) {
			answer.addProperty("walletBalance", WALLET_BALANCE);
			JsonArray stocks = new JsonArray();
			List<String> made = new ArrayList<>();
			JsonObject item = null;
			for (int i = 0; i < initiate.get("quantity").getAsInt(); i++) {
				made.add(String.format("%016d", random.nextLong() & Long.MAX_VALUE).substring(0, 16));
				if (i % 5 == 0) {
					item = new JsonObject();
					item.add("productCode", initiate.get("productCode"));
					item.addProperty("expiryDate", LocalDate.now().plusYears(1).atStartOfDay().format(EXPIRY_FORMAT));
					stocks.add(item);
				}
				item.addProperty("serialNo" + (i % 5 + 1), "SN" + razerOrderNo.get() + "-" + (i + 1));
				item.addProperty("pin" + (i % 5 + 1), encrypt(made.get(i)));
			}
			answer.add("stocks", stocks);
			pins.put(referenceId, made);
			System.out.println("Razer stand-in made PINs " + made + " for " + referenceId);
			confirmed.put(referenceId, answer);
		}
		return answer;
	}

	private String encrypt(String pin) throws Exception {
		String secretKey = prop.getProperty("secret.key");
		Cipher cipher = Cipher.getInstance("TripleDES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(secretKey + secretKey), "TripleDES"),
				new IvParameterSpec(Base64.getDecoder().decode(prop.getProperty("iv.key"))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(pin.getBytes(StandardCharsets.UTF_8)));
	}

	private String authorization(String signature) {
		Base64.Encoder encoder = Base64.getEncoder();
		return prop.getProperty("authetication.scheme") + " " + encoder.encodeToString(terminalCode().getBytes())
				+ ":" + encoder.encodeToString(signature.getBytes());
	}

	private String terminalCode() {
		return prop.getProperty("terminal.code");
	}

	private static String text(JsonObject json, String field) {
		return json.has(field) && !json.get(field).isJsonNull() && !json.get(field).getAsString().isEmpty()
				? json.get(field).getAsString() : null;
	}

	private static JsonObject code(String referenceId, String code) {
		JsonObject answer = new JsonObject();
		answer.addProperty("referenceId", referenceId);
		answer.addProperty("respCode", code);
		if ("00".equals(code)) {
			answer.addProperty("message", "Success");
		}
		return answer;
	}
}
