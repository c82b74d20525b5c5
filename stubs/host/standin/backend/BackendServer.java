/*
 * Stand-in for the app's backend: the REST service (q.service.example/rest, dispatched on the form's "method"),
 * the bracelet data upload and the file hosts. A small HTTP server on 127.0.0.1 that the app reaches through the
 * JVM's proxy setting (http.proxyHost/http.proxyPort, see useAsProxy), so every host the app names arrives here.
 * Each area adds its calls with on(key, endpoint).
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {

	/** What an endpoint answers: a String or byte[] as it is, anything else as JSON; null answers 404. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	public static class Request {
		public String host;
		public String path;
		public Map<String, String> params = new HashMap<String, String>();
		public Map<String, String> headers = new HashMap<String, String>();
		public byte[] body;

		public String param(String name) {
			return params.get(name);
		}
	}

	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();

	private BackendServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/** Starts the server on a free loopback port. */
	public static BackendServer start() throws IOException {
		BackendServer server = new BackendServer();
		// each area's calls
		BraceletCloud.register(server);
		Accounts.register(server);
		Extras.register(server);
		return server;
	}

	/** key: the REST "method" (form field or header), else "host/path" of the URL asked for. */
	public void on(String key, Endpoint endpoint) {
		endpoints.put(key, endpoint);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's HTTP proxy setting at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request = new Request();
		URI uri = exchange.getRequestURI();
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		request.host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.split(":")[0];
		request.path = uri.getRawPath();
		for (String name : exchange.getRequestHeaders().keySet()) {
			request.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
		}
		request.body = readAll(exchange.getRequestBody());
		parseForm(uri.getRawQuery(), request.params);
		String type = request.headers.get("content-type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded") && request.headers.get("method") == null) {
			parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
		}
		String key = request.params.get("method");
		if (key == null) {
			key = request.headers.get("method");
		}
		Endpoint endpoint = key == null ? null : endpoints.get(key);
		if (endpoint == null) {
			endpoint = endpoints.get(request.host + request.path);
		}
		byte[] reply;
		int status = 200;
		try {
			Object answer = endpoint == null ? null : endpoint.handle(request);
			if (answer == null) {
				status = 404;
				reply = new byte[0];
			} else if (answer instanceof byte[]) {
				reply = (byte[]) answer;
			} else if (answer instanceof String) {
				reply = ((String) answer).getBytes(StandardCharsets.UTF_8);
			} else {
				reply = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
