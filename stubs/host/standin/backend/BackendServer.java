/*
 * Stand-in for the app's backend: the REST service (q.service.example/rest, dispatched on the form's "method"),
 * the bracelet data upload and the file hosts. A small HTTP server on 127.0.0.1 that the app reaches through the
 * JVM's proxy setting (http(s).proxyHost/Port, see useAsProxy), so every host the app names arrives here.
 * The proxy port hands a plain proxy request on to the HTTP server and a CONNECT (an https URL) to an HTTPS server
 * that ends the TLS with a throwaway self-signed certificate for the HTTPS_HOSTS, made once per JVM with the JDK's
 * keytool into target/, which the JVM is then set to trust. Each area adds its calls with on(key, endpoint).
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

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

	/** The hosts the app reaches over https; the certificate names them. */
	private static final String HTTPS_HOSTS = "q.service.example,dataq.service.example,data.upload.example";
	private static final String STORE_PASSWORD = "standin";

	private final HttpServer server;
	private final HttpsServer tls;
	private final ServerSocket proxy;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	/** host + path of each request that came in the clear, not through a CONNECT tunnel. */
	public final List<String> plain = Collections.synchronizedList(new ArrayList<String>());

	private BackendServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore())) {
			keys.load(in, STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, STORE_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(context));
		tls.createContext("/", this::serve);
		tls.start();
		proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (true) {
				Socket client = proxy.accept();
				daemon(() -> relay(client));
			}
		});
	}

	private interface Job {
		void run() throws Exception;
	}

	private static void daemon(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				// the proxy port or a connection closed
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** The key and certificate for the HTTPS_HOSTS, made by the first server of this JVM. */
	private static synchronized File keyStore() throws Exception {
		String made = System.getProperty("standin.keystore");
		if (made != null) {
			return new File(made);
		}
		File store = new File("target", "standin-" + ProcessHandle.current().pid() + ".p12");
		store.getParentFile().mkdirs();
		store.delete();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
				"-alias", "backend", "-keyalg", "RSA", "-validity", "30", "-dname", "CN=q.service.example",
				"-ext", "SAN=dns:" + HTTPS_HOSTS.replace(",", ",dns:")).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed: " + keytool.exitValue());
		}
		store.deleteOnExit();
		System.setProperty("standin.keystore", store.getPath());
		// the JVM trusts it from its first TLS context on (Conscrypt keeps the default trust it first reads)
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return store;
	}

	/** Reads the request head; a CONNECT is answered and tunnelled to the HTTPS server, else the head goes on to the HTTP server. */
	private void relay(Socket client) throws Exception {
		try (Socket from = client) {
			InputStream in = from.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.write(b);
			}
			boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
			try (Socket to = new Socket(InetAddress.getByName("127.0.0.1"),
					connect ? tls.getAddress().getPort() : server.getAddress().getPort())) {
				if (connect) {
					from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				} else {
					to.getOutputStream().write(head.toByteArray());
				}
				daemon(() -> pipe(to, from));
				pipe(from, to);
			}
		}
	}

	private static void pipe(Socket from, Socket to) throws IOException {
		from.getInputStream().transferTo(to.getOutputStream());
		to.shutdownOutput();
	}

	/** Starts the server on a free loopback port. */
	public static BackendServer start() throws Exception {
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
		return proxy.getLocalPort();
	}

	/** Points the JVM's HTTP and HTTPS proxy settings at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		try {
			proxy.close();
		} catch (IOException e) {
			// closed already
		}
		server.stop(0);
		tls.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request = new Request();
		URI uri = exchange.getRequestURI();
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		request.host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.split(":")[0];
		request.path = uri.getRawPath();
		if (!(exchange instanceof HttpsExchange)) {
			plain.add(request.host + request.path);
		}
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
