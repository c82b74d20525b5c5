/*
 * Stand-in for the push server the app's TCP push client (MinaTcpClientThread) dials: a loopback server speaking its
 * line protocol, one JSON object per line. It answers login with login-response (refusing the next one when told) and
 * logout with logout, acks every other client message that carries a msgId, answers ping with pong (alone in its own
 * segment, as the client's keep-alive filter needs), keeps the client's own acks, and sends a push it is given to the
 * logged-in client.
 */
package standin.push;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * start binds a free loopback port and runs a daemon accept thread. Each client gets its own
 * daemon reader thread, and all clients share received, userId and loggedIn. Every JSON line is
 * queued before it is answered; lines that are not JSON are dropped. nextOfType consumes the
 * queue, so lines of other types it skips are gone. push needs a prior login, even a refused one.
 */
public class PushServer {

	private final ServerSocket serverSocket;
	private volatile Socket loggedIn;
	/** userId of the last login. */
	public volatile String userId;
	/** Set to answer the next login with error "1", as a server that can't take the session yet. */
	public volatile boolean refuseNextLogin;
	/** Every line a client sent, in order. */
	private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	private PushServer() throws IOException {
		serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this::acceptLoop, "push-standin");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts the server on a free loopback port. */
	public static PushServer start() throws IOException {
		return new PushServer();
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** Sends one push line to the logged-in client. */
	public void push(String line) throws IOException {
		Socket socket = loggedIn;
		if (socket == null) {
			throw new IOException("no client logged in");
		}
		write(socket, line);
	}

	/** The next line a client sent whose type is the given one, skipping others; null after the timeout. */
	public JSONObject nextOfType(String type, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		long left;
		while ((left = end - System.currentTimeMillis()) > 0) {
			String line = received.poll(left, TimeUnit.MILLISECONDS);
			if (line == null) {
				break;
			}
			JSONObject json = new JSONObject(line);
			if (type.equals(json.optString("type"))) {
				return json;
			}
		}
		return null;
	}

	public void stop() throws IOException {
		serverSocket.close();
		Socket socket = loggedIn;
		if (socket != null) {
			socket.close();
		}
	}

	private void acceptLoop() {
		try {
			while (true) {
				final Socket socket = serverSocket.accept();
				socket.setTcpNoDelay(true);
				Thread reader = new Thread(() -> serve(socket), "push-standin-client");
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException closed) {
			// server stopped
		}
	}

	private void serve(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
					StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				JSONObject json;
				try {
					json = new JSONObject(line);
				} catch (Exception notJson) {
					continue;
				}
				String type = json.optString("type");
				received.add(line);
				if ("login".equals(type)) {
					userId = json.optString("userId");
					loggedIn = socket;
					write(socket, "{\"type\":\"login-response\",\"error\":\"" + (refuseNextLogin ? "1" : "0") + "\"}");
					refuseNextLogin = false;
				} else if ("logout".equals(type)) {
					write(socket, "{\"type\":\"logout\",\"error\":\"0\"}");
					if (loggedIn == socket) {
						loggedIn = null;
					}
				} else if ("ping".equals(type)) {
					write(socket, "{\"type\":\"pong\"}");
				} else if (!"ack".equals(type) && !"pong".equals(type) && json.has("msgId")) {
					write(socket, "{\"type\":\"ack\",\"msgId\":\"" + json.getString("msgId") + "\"}");
				}
			}
		} catch (Exception closed) {
			// client gone
		}
	}

	/** Each line is its own write and flush, so a pong is never joined to other data. */
	private static void write(Socket socket, String line) throws IOException {
		synchronized (socket) {
			OutputStream out = socket.getOutputStream();
			out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}
}
