// Stand-in for the SDK makers' servers, which can't be had here: one HTTP (port 80) and one HTTPS
// (port 443) listener on the loopback address that -Dstandin.address names. The build's hosts file
// (-Djdk.net.hosts.file) points the host names in the code at that address, and its certificate is
// the one the JVM trusts (-Djavax.net.ssl.trustStore). Each server's endpoints register by host and path.
// Robolectric loads this class once per sandbox, so the listeners and the routes are kept JVM-wide, in the
// system properties, as JDK types.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

	/** One endpoint: computes the body of its answer from the request. */
	public interface Endpoint {
		String answer(Request request) throws Exception;
	}

	public static final class Request {
		public final String host;
		public final String path;
		public final String method;
		public final String body;
		/** The header wToken: the dorvolin SDK's AVMP signature of the body. */
		public final String wToken;
		/** Query and form (or JSON-less POST body) parameters, decoded. */
		public final Map<String, String> params = new LinkedHashMap<String, String>();

		Request(String host, String path, String method, String query, String body, String wToken) throws Exception {
			this.host = host;
			this.path = path;
			this.method = method;
			this.body = body;
			this.wToken = wToken;
			parse(query);
			if (!body.trim().startsWith("{")) {
				parse(body);
			}
		}

		private void parse(String form) throws Exception {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	/** host + path → answer of (host, path, method, query, body, wToken); the first sandbox's listeners read it. */
	@SuppressWarnings("unchecked")
	private static final Map<String, Function<String[], String>> ROUTES =
			(Map<String, Function<String[], String>>) System.getProperties()
					.computeIfAbsent("standin.routes", key -> new ConcurrentHashMap<String, Function<String[], String>>());

	private StandInServer() {
	}

	/** Registers the endpoint answering host + path (any path under it when path ends with "/"). */
	public static void route(String host, String path, Endpoint endpoint) {
		ROUTES.put(host + path, request -> {
			try {
				return endpoint.answer(new Request(request[0], request[1], request[2], request[3], request[4], request[5]));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	public static void start() throws Exception {
		synchronized (ROUTES) {
			if (System.getProperties().putIfAbsent("standin.started", "true") == null) {
				listen();
			}
		}
	}

	private static void listen() throws Exception {
		String address = System.getProperty("standin.address", "127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", StandInServer::handle);
			server.start();
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange exchange) {
		int status = 200;
		String answer;
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			String path = exchange.getRequestURI().getPath();
			Function<String[], String> endpoint = ROUTES.get(host + path);
			for (String prefix = path; endpoint == null && prefix.lastIndexOf('/') >= 0;) {
				prefix = prefix.substring(0, prefix.lastIndexOf('/'));
				endpoint = ROUTES.get(host + prefix + "/");
			}
			if (endpoint == null) {
				status = 404;
				answer = "no stand-in endpoint for " + host + path;
			} else {
				answer = endpoint.apply(new String[] { host, path, exchange.getRequestMethod(),
						exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()),
						exchange.getRequestHeaders().getFirst("wToken") });
			}
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e);
		}
		try {
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type",
					(answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception ignored) {
			exchange.close();
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
