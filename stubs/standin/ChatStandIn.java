/*
 * Stand-in for the customer-service chat server, which can't be had here. A plain TCP server on
 * 127.0.0.1 speaking the frame format of com.zenravex.sdk.im: frames are [type:1][length:2][fields],
 * a field is [tag:1][value] (strings [length:2][UTF-8], big-endian), and a heartbeat is the single
 * byte 0x04. It answers the init frame (type 0) with an auth state (state 1, a support nick, a
 * heartbeat interval larger than four retries), answers each heartbeat, answers each text frame
 * (type 1) with a message frame (type 1) carrying the text back, and closes on the bye frame.
 * The address is handed out by the IM address look-up of SdkStandIn.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ChatStandIn {

	static final String NICK = "客服小助手";
	static final int HEARTBEAT_SECONDS = 30;
	static final int RETRY_SECONDS = 5;

	private final ServerSocket serverSocket;
	private final List<String> texts = new ArrayList<String>();

	private ChatStandIn(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/** Starts the chat stand-in on 127.0.0.1 (port 0 takes a free one). */
	public static ChatStandIn start(int port) {
		try {
			final ChatStandIn chat = new ChatStandIn(new ServerSocket(port, 50,
					InetAddress.getByName("127.0.0.1")));
			StandInServer.acceptEach(chat.serverSocket, "standin-chat", new StandInServer.Connection() {
				public void handle(Socket s) {
					chat.talk(s);
				}
			});
			return chat;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** The texts the users sent, oldest first. */
	public synchronized List<String> texts() {
		return new ArrayList<String>(texts);
	}

	private void talk(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				int type = in.read();
				if (type < 0) {
					break;
				}
				if (type == 4) {
					out.write(4);
					out.flush();
					continue;
				}
				byte[] fields = new byte[in.readUnsignedShort()];
				in.readFully(fields);
				if (type == 0) {
					out.write(authState());
				} else if (type == 1) {
					String text = textOf(fields);
					synchronized (this) {
						texts.add(text);
					}
					out.write(message(text));
				} else {
					break;
				}
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** Field 1 (the message) of a text frame; fields 0 and 1 are strings. */
	private static String textOf(byte[] fields) {
		int i = 0;
		String text = "";
		while (i + 3 <= fields.length) {
			int tag = fields[i];
			int len = ((fields[i + 1] & 0xff) << 8) | (fields[i + 2] & 0xff);
			String value = new String(fields, i + 3, Math.min(len, fields.length - i - 3),
					StandardCharsets.UTF_8);
			if (tag == 1) {
				text = value;
			}
			i += 3 + len;
		}
		return text;
	}

	private static byte[] authState() throws IOException {
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		f.write(0);
		f.write(1);
		string(f, 1, NICK);
		f.write(2);
		f.write(HEARTBEAT_SECONDS);
		f.write(3);
		f.write(RETRY_SECONDS);
		return frame(0, f.toByteArray());
	}

	private static byte[] message(String text) throws IOException {
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		string(f, 0, NICK);
		string(f, 1, text);
		f.write(2);
		f.write(0);
		return frame(1, f.toByteArray());
	}

	private static void string(ByteArrayOutputStream f, int tag, String value) throws IOException {
		byte[] b = value.getBytes(StandardCharsets.UTF_8);
		f.write(tag);
		f.write(b.length >> 8);
		f.write(b.length);
		f.write(b);
	}

	private static byte[] frame(int type, byte[] fields) {
		byte[] frame = new byte[3 + fields.length];
		frame[0] = (byte) type;
		frame[1] = (byte) (fields.length >> 8);
		frame[2] = (byte) fields.length;
		System.arraycopy(fields, 0, frame, 3, fields.length);
		return frame;
	}
}
