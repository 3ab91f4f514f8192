/*
 * Stand-in for the app's back end (a payment and sign-in service, not rebuilt): a plain HTTP server
 * on the JDK's com.sun.net.httpserver that speaks the app's packet protocol with the stand-in
 * com.xdt.common.security classes and keeps what it is told in memory (Store).
 *
 * POST <base><path> with the form field requestData:
 * - shakeHands.action: business is RSA-encrypted with the server's public key ({"cr":...}); the
 *   server answers {"sr":...} encrypted with its private key and issues the JSESSIONID cookie.
 * - any other action: business is 3DES-encrypted and signed with the session's key (see
 *   DataPacketTools.getCombinedKey); the reply is an HttpResponseDTO encrypted and signed the same
 *   way. An unknown session or a wrong signature is answered with sessionState "0" (the client
 *   shakes hands again), an expired session with "3" (the client asks to sign in again).
 * - a requestData that is no packet (no cryptFlag) is answered in plain JSON, as UpdateApk sends.
 * - fileupload, fileautograph: multipart uploads, kept in memory and answered with their path.
 * GET <base>agreement/*.html: a plain page; GET <base><path of an upload>: the uploaded file.
 *
 * Start: java standin.StandInServer [port [phone password]] (a merchant registered at start, for
 * tries); point the app at it with -Dxdpay.server=<base URL>.
 */
package standin;

import com.alravio.xdpay.utils.MyMd5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xdt.common.security.XDT3Des;
import com.xdt.common.security.XDTConverter;
import com.xdt.common.security.XDTHash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class StandInServer {

	/** One action: the decrypted request in, retCode/retMessage and the fields the screen reads out. */
	public interface Action {
		JsonObject handle(JsonObject request, Store store, Session session);
	}

	/** A session opened by the handshake; values keeps what actions remember for it (e.g. who signed in). */
	public static class Session {
		public final String id;
		public final String clientRandom;
		public final String serverRandom;
		public boolean expired;
		public final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

		Session(String id, String clientRandom, String serverRandom) {
			this.id = id;
			this.clientRandom = clientRandom;
			this.serverRandom = serverRandom;
		}

		/** The same key parts as DataPacketTools: server random [4,12), client random [4,12), id's last 8 but one */
		String[] keyParts() {
			return new String[] { serverRandom.substring(4, 12), clientRandom.substring(4, 12),
					id.substring(id.length() - 9, id.length() - 1) };
		}
	}

	/** The server's RSA key pair (PKCS#8, Base64); the app holds the public half in XDTKeyStore. */
	private static final String PRIVATE_KEY =
			"MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDPBJN3pwQqTQ6T"
			+ "n50ozosLhfkomAOepbgHMD2tw2JBBaF8GfOAQG6dgUqRWqRLyxHou+A8xEOJMfAy"
			+ "veOtb5dTxN6zN6Ufhk4PmQlTQp8dHW5P8Uzql9MeICI1qg4oWpKtxBPigFj4KiWy"
			+ "xgRSpP7YkRZ9hvJk5R4sgff4L/SRNIoofqDGsbFB+gL7D/cqYVPE9Nkjw8w0boui"
			+ "+h6i7UiYAJbM2ru1iUx0INM+mwqHHUZesZuVyYFJ9Xrfpm07TqvbCIUWz5Sw8dgP"
			+ "CJFUDlNfqt1mAYJasRhp8oKcqbrqcgWiwfIQUHQUy21oQh2VUdnGq0BZ2ueW3Y2D"
			+ "xDwYuVLRAgMBAAECggEAK6n8bK1WjJGKNIri/BtsanbMkcpWYRz1DtcW+1KNo8dL"
			+ "Q0C6AmAUtLXzg2sJ4k6nrV4LMuX2lLZqwlkY75js4ydQDZ77/gU268VMmTohE2QE"
			+ "w2nS3lw9lEoUzRrcN5i6/VmxFAIcQeOp5eYsPT493nHju4A+GhfVYG/dXITI4eNA"
			+ "7qI5m6pWbu7loM+KTAL3HX7tUqvpmHlT1yGdRPw741I6rNktv779+T2tnfUK5Bdl"
			+ "bxUBiOsWtfZgpAELVJAANCNn7khESSplTQt44S1DYmFSE9KDIY3P3q1+pajTDQ50"
			+ "QUMF/O9Iv2J9/LHP0jEfmvWpKlH/1fNJ8xbGMiwnzQKBgQDoh4KqsGSBJvViPHn/"
			+ "+cnWomwD9VSQ+UST4Xpq+7UPIsfZlZjOSb/gHTx8MYYq6lO8hF/8DyOx46idCryo"
			+ "LE9UXpO+1JHXGgF2I28v9rh8aVqoH5NMsGGkkV3LpOWQD8SzA9Ij3LufqGMVcWB0"
			+ "H6sSthyEBqlO6i+1ypJ3rm0WowKBgQDj6dthX+tAyXNUSAl9j0doFnov1/FBHP8b"
			+ "ZejjG8Y38o/WjLE9PjbX/bTujN/3Dl0+PvKWGcuBQ2z8wLa9yZ2sHoyW9v3H7yes"
			+ "lY9hiatRJO7qMWZIs9SjtfXmopWwG1bKzSz40QN956JgwgLSS7k6JUIBbEQ+NLlA"
			+ "tJtJwlpr+wKBgCFu8oO2Tw0e2+NfDK+Ya8P3oI5FJP6fSJP2tJJTVKozdwa68rie"
			+ "c/82VO8Kc98RyC5v3hkw2BIIyMKju5J2pIVd/+JNUBbcf19MIv2DfO0ufMF1oMlD"
			+ "BxcRa6oPMI6xJbgTkZBkeXmwTWbU4Whw8TkEhD8bchaNp4R89uhMZRT/AoGADKUI"
			+ "2torfyiuEVr9y82LNKcqmETuyaIGNUruJMuBr9DxUgH0Q2WUPV+CDkoakuZlHfL4"
			+ "GoPL2pwXC97VRKpO6SG4wxdo9RK7rMOPdOXib1oRN0UOW7I+dea+gdE7ZM3fftjr"
			+ "SdKu0ulrBNs+tNQmrqcqhlGvZ5QdQw3CH9F8mskCgYEAqQ76qXLpyWEqDc5LYVgw"
			+ "Xfo4x63wIUiB1NAI7bvqeNWK7UMKu0IVblfarAtTLMCrpx269wt88lbAMHC1Uzyn"
			+ "EtfpRnS/jZu7MxuLMIXTrsvHa4zDCWt3zrgtz+EYC5cTvjLnqyYZsR7vcvGN/6mO"
			+ "vY8Ijp/6AXQrxgU/OK2HWrw=";

	/** The actions the app posts, by path: each part of the app registers its own. */
	private final Map<String, Action> actions = new HashMap<String, Action>();
	{
		AccountActions.register(actions);
		CardPayActions.register(actions);
		QrPayActions.register(actions);
		BillPayActions.register(actions);
		RecordActions.register(actions);
		MerchantActions.register(actions);
		CreditActions.register(actions);
		actions.put("appVersionAction/newestAppVersion.action", (request, store, session) -> {
			JsonObject reply = reply(0, "成功");
			reply.addProperty("versionId", store.versionId);
			reply.addProperty("versionNo", store.versionNo);
			reply.addProperty("updateFlag", store.updateFlag);
			reply.addProperty("updatInfo", store.updateInfo);
			reply.addProperty("downUrl", store.downUrl);
			return reply;
		});
	}

	private final Store store = new Store();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final PrivateKey privateKey;
	private HttpServer server;

	private StandInServer() throws Exception {
		privateKey = KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
	}

	/** Starts the server on the loopback address; port 0 takes a free port. */
	public static StandInServer start(int port) throws Exception {
		StandInServer s = new StandInServer();
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.server.createContext("/", s::serve);
		s.server.start();
		s.store.baseUrl = s.getBaseUrl();
		return s;
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8101);
		if (args.length > 2) {
			AccountActions.addMerchant(s.store, args[1], MyMd5.md5(args[2]));
		}
		System.out.println("Server stand-in at " + s.getBaseUrl() + " (app: -Dxdpay.server=" + s.getBaseUrl() + ")");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The base address for the system property xdpay.server */
	public String getBaseUrl() {
		return "http://localhost:" + getPort() + "/";
	}

	public Store getStore() {
		return store;
	}

	/** Marks every open session expired: the next request is answered with sessionState "3". */
	public void expireSessions() {
		for (Session session : sessions.values()) {
			session.expired = true;
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** A reply with retCode and retMessage, for the actions to add their fields to */
	public static JsonObject reply(int retCode, String retMessage) {
		JsonObject reply = new JsonObject();
		reply.addProperty("retCode", retCode);
		reply.addProperty("retMessage", retMessage);
		return reply;
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			byte[] body = readAll(exchange.getRequestBody());
			if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("agreement/") && path.endsWith(".html")) {
				send(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>说明</title></head>"
						+ "<body><h3>说明</h3><p>" + path.substring(10, path.length() - 5) + "</p></body></html>");
			} else if ("GET".equals(exchange.getRequestMethod()) && store.files.containsKey(path)) {
				exchange.sendResponseHeaders(200, store.files.get(path).length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(store.files.get(path));
				}
			} else if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 404, "text/plain", "not found");
			} else if ("fileupload".equals(path) || "fileautograph".equals(path)) {
				send(exchange, 200, "application/json", upload(path, exchange, body).toString());
			} else {
				String form = new String(body, StandardCharsets.UTF_8);
				String requestData = null;
				for (String field : form.split("&")) {
					if (field.startsWith("requestData=")) {
						requestData = URLDecoder.decode(field.substring(12), "UTF-8");
					}
				}
				// no requestData at all (e.g. TAccRatefoAction/queryPmsBI.action): an action with no parameters
				JsonObject packet = requestData == null ? null : JsonParser.parseString(requestData).getAsJsonObject();
				if (packet != null && !packet.has("cryptFlag")) {
					send(exchange, 200, "application/json", dispatch(path, packet, null).toString());
				} else if ("shakeHands.action".equals(path)) {
					shakeHands(exchange, packet);
				} else {
					answer(exchange, path, packet);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	private JsonObject dispatch(String path, JsonObject request, Session session) {
		Action action = actions.get(path);
		if (action == null) {
			System.err.println("StandInServer: no action " + path);
			return reply(1, "不支持的请求");
		}
		return action.handle(request, store, session);
	}

	private void shakeHands(HttpExchange exchange, JsonObject packet) throws Exception {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] plain = rsa.doFinal(XDTConverter.decode(packet.get("business").getAsString()));
		String cr = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject().get("cr").getAsString();
		Session session = new Session(randomHex(), cr, randomHex());
		sessions.put(session.id, session);

		JsonObject sr = new JsonObject();
		sr.addProperty("sr", session.serverRandom);
		rsa.init(Cipher.ENCRYPT_MODE, privateKey);
		JsonObject response = new JsonObject();
		response.addProperty("sessionState", "1");
		response.addProperty("cryptFlag", "3");
		response.addProperty("signFlag", "0");
		response.addProperty("business", XDTConverter.encode(rsa.doFinal(sr.toString().getBytes(StandardCharsets.UTF_8))));
		exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session.id + "; Path=/");
		send(exchange, 200, "application/json", response.toString());
	}

	private void answer(HttpExchange exchange, String path, JsonObject packet) throws Exception {
		Session session = null;
		for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String cookie : cookies.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if ("JSESSIONID".equals(pair[0]) && pair.length == 2 && sessions.containsKey(pair[1])) {
					session = sessions.get(pair[1]);
				}
			}
		}
		if (session == null) {
			refuse(exchange, "0");
			return;
		}
		if (session.expired) {
			refuse(exchange, "3");
			return;
		}
		String[] key = session.keyParts();
		if (packet == null) {
			packet = new JsonObject();
			packet.addProperty("signFlag", "0");
			packet.addProperty("cryptFlag", "0");
			packet.addProperty("business", "{}");
		}
		String business = packet.get("business").getAsString();
		int signFlag = Integer.parseInt(packet.get("signFlag").getAsString());
		if (signFlag != 0 && !sign(signFlag, business, key).equals(packet.has("sign") ? packet.get("sign").getAsString() : null)) {
			refuse(exchange, "0");
			return;
		}
		String json = "1".equals(packet.get("cryptFlag").getAsString())
				? new String(XDT3Des.decrypt(XDTConverter.decode(business), key[0], key[1], key[2]), StandardCharsets.UTF_8)
				: business;
		JsonObject request = JsonParser.parseString(json).getAsJsonObject();
		JsonObject reply = dispatch(path, request, session);

		String replyBusiness = XDTConverter.encode(
				XDT3Des.encrypt(reply.toString().getBytes(StandardCharsets.UTF_8), key[0], key[1], key[2]));
		JsonObject response = new JsonObject();
		response.addProperty("sessionState", "1");
		response.addProperty("cryptFlag", "1");
		response.addProperty("signFlag", "1");
		response.addProperty("business", replyBusiness);
		response.addProperty("sign", sign(1, replyBusiness, key));
		response.addProperty("tokenId", packet.has("tokenId") ? packet.get("tokenId").getAsString() : "");
		send(exchange, 200, "application/json", response.toString());
	}

	/** sessionState "0": no such session (or the packet does not match it), "3": the session expired */
	private void refuse(HttpExchange exchange, String sessionState) throws IOException {
		JsonObject response = new JsonObject();
		response.addProperty("sessionState", sessionState);
		exchange.getResponseHeaders().add("sessionState", sessionState);
		send(exchange, 200, "application/json", response.toString());
	}

	private static String sign(int algorithm, String business, String[] key) throws Exception {
		return XDTConverter.hashToString(XDTHash.hash(algorithm, business + key[0] + key[1] + key[2]));
	}

	/** Keeps every file part of the multipart body and answers the path of the last one (authPath). */
	private JsonObject upload(String path, HttpExchange exchange, byte[] body) {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0];
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String authPath = null;
		for (String part : text.split(Pattern.quote(boundary))) {
			int start = part.indexOf("\r\n\r\n");
			int name = part.indexOf("filename=\"");
			if (start < 0 || name < 0) {
				continue;
			}
			authPath = path + "/" + UUID.randomUUID().toString().replace("-", "") + "/"
					+ part.substring(name + 10, part.indexOf('"', name + 10));
			store.files.put(authPath, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
		}
		if (authPath == null) {
			return reply(1, "没有收到文件");
		}
		JsonObject reply = reply(0, "上传成功");
		reply.addProperty("authPath", authPath);
		return reply;
	}

	private static String randomHex() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
