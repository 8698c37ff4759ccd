/*
 * Stand-in for the outside HTTP servers the code names, which can't be had here: the SDK's
 * sdkInterface, payInterface and ggInterface hosts, the IM address look-up, the card-pay query,
 * the menu icons (the PNGs of menu/ beside the data file) and the platform's sdkInterface. One
 * plain HTTP server on 127.0.0.1 that the app reaches as its proxy (http.proxyHost/
 * http.proxyPort); it dispatches on host, path and requestId. Bodies are read and written with
 * the project's own com.zenravex.encrypt.Encrypt2 (gzip of the encoded JSON, key "2" for the SDK
 * hosts, "1" for the platform); the card-pay query (https, which the app's HTTP client hands to
 * the proxy as a plain GET) is answered in plain text. The SDK requests are answered by
 * SdkStandIn, the platform's by PlatformStandIn; state is kept in memory.
 * Run as a program: it also starts the chat stand-in (ChatStandIn) and prints both ports.
 */
package standin;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.util.GetDataImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

	private final ServerSocket serverSocket;
	private final SdkStandIn sdk;
	private final PlatformStandIn platform = new PlatformStandIn();

	private StandInServer(ServerSocket serverSocket, SdkStandIn sdk) {
		this.serverSocket = serverSocket;
		this.sdk = sdk;
	}

	/** Starts the server on 127.0.0.1 (port 0 takes a free one); chatHost/chatPort is the chat stand-in. */
	public static StandInServer start(int port, String chatHost, int chatPort) {
		try {
			ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
			final StandInServer server = new StandInServer(ss, new SdkStandIn(chatHost, chatPort));
			acceptEach(ss, "standin-http", new Connection() {
				public void handle(Socket s) {
					server.serve(s);
				}
			});
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** The SDK hosts' state: accounts, issued codes, orders, payments. */
	public SdkStandIn sdk() {
		return sdk;
	}

	/** The platform's state. */
	public PlatformStandIn platform() {
		return platform;
	}

	/** A test's own call: charges and card-pay queries answer paid (true) or unpaid (false). */
	public void setPaid(boolean paid) {
		sdk.setPaid(paid);
	}

	/** What a stand-in does with one accepted connection. */
	interface Connection {
		void handle(Socket s);
	}

	/** Accepts on a daemon thread of its own and hands each connection to a daemon thread. */
	static void acceptEach(final ServerSocket serverSocket, final String name,
			final Connection connection) {
		daemon(name, new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket s = serverSocket.accept();
						daemon(name + "-conn", new Runnable() {
							public void run() {
								connection.handle(s);
							}
						});
					} catch (IOException e) {
						return;
					}
				}
			}
		});
	}

	private static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.length() == 0) {
				return;
			}
			Map<String, String> headers = new HashMap<String, String>();
			String line;
			while ((line = readLine(in)) != null && line.length() > 0) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(),
							line.substring(colon + 1).trim());
				}
			}
			String[] parts = requestLine.split(" ");
			String method = parts[0];
			String target = parts.length > 1 ? parts[1] : "/";
			OutputStream out = s.getOutputStream();
			byte[] body = new byte[0];
			String length = headers.get("content-length");
			if (length != null) {
				body = readFully(in, Integer.parseInt(length));
			}
			URI uri = new URI(target);
			String host = uri.getHost();
			if (host == null) {
				host = headers.get("host");
				if (host != null && host.indexOf(':') > 0) {
					host = host.substring(0, host.indexOf(':'));
				}
			}
			byte[] reply = dispatch(method, host, uri.getPath(), uri.getRawQuery(), body);
			if (reply == null) {
				write(out, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
			} else {
				write(out, 200, "text/json", reply);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** Answers one proxied request; null when nothing here serves it. */
	byte[] dispatch(String method, String host, String path, String query, byte[] body) throws Exception {
		if (host == null || path == null) {
			return null;
		}
		if ("GET".equals(method) && "www.yeepay.com".equals(host)
				&& "/app-merchant-proxy/command.action".equals(path)) {
			return sdk.cardPayQuery(query).getBytes(StandardCharsets.UTF_8);
		}
		if ("GET".equals(method) && "img.gameportal.example".equals(host)) {
			File icon = new File(new File(SdkStandIn.DATA_FILE).getParentFile(), path);
			return icon.isFile() ? Files.readAllBytes(icon.toPath()) : null;
		}
		if (!"POST".equals(method)) {
			return null;
		}
		int requestId = requestId(query);
		if ("api.example".equals(host) && "/sdkInterface".equals(path)) {
			String reply = platform.handle(requestId, decode(body, "1"));
			return reply == null ? null : encode(reply, "1");
		}
		String request = decode(body, "2");
		String reply = null;
		if ("sdk.gameportal.example".equals(host) && "/sdkInterface".equals(path)
				|| "pay.gameportal.example".equals(host) && "/payInterface".equals(path)
				|| "sdkgg.gameportal.example".equals(host) && "/ggInterface".equals(path)) {
			reply = sdk.handle(requestId, request);
		} else if ("im.gameportal.example".equals(host) && "/portalim!getAddrInfo.ads".equals(path)) {
			reply = sdk.imAddress(request);
		}
		return reply == null ? null : encode(reply, "2");
	}

	private static int requestId(String query) {
		if (query != null) {
			for (String p : query.split("&")) {
				if (p.startsWith("requestId=")) {
					return Integer.parseInt(p.substring("requestId=".length()));
				}
			}
		}
		return -1;
	}

	/** Request body: gzip of Encrypt2.encode(json, key). */
	private static String decode(byte[] body, String key) throws Exception {
		if (body.length == 0) {
			return null;
		}
		byte[] text = GetDataImpl.unzip(new ByteArrayInputStream(body));
		return Encrypt2.decode(new String(text, StandardCharsets.UTF_8), key);
	}

	/** Reply body: the same encoding the code reads back (gunzip, then Encrypt2.decode). */
	private static byte[] encode(String json, String key) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Encrypt2.compress(out, Encrypt2.encode(json, key), "1");
		return out.toByteArray();
	}

	static void write(OutputStream out, int status, String type, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
				+ "Content-Type: " + type + "\r\n"
				+ "Content-Length: " + body.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return c == -1 && sb.length() == 0 ? null : sb.toString();
	}

	private static byte[] readFully(InputStream in, int length) throws IOException {
		byte[] b = new byte[length];
		int off = 0;
		while (off < length) {
			int n = in.read(b, off, length - off);
			if (n < 0) {
				break;
			}
			off += n;
		}
		return b;
	}

	/** Starts the chat stand-in and this server (args: [httpPort [chatPort]]) and keeps running. */
	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
		int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		ChatStandIn chat = ChatStandIn.start(chatPort);
		StandInServer server = start(httpPort, "127.0.0.1", chat.port());
		System.out.println("stand-in HTTP server (set it as the proxy): 127.0.0.1:" + server.port());
		System.out.println("chat stand-in: 127.0.0.1:" + chat.port());
		System.out.println("data file: " + new File(SdkStandIn.DATA_FILE).getAbsolutePath());
		Thread.currentThread().join();
	}
}
