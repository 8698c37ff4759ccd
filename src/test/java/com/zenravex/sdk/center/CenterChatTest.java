/*
 * Drives the customer-service chat. Setup taps menu item 3 in a fresh personal centre and keeps
 * the ServiceSystemActivity intent that tap started, so openChat can build the activity from it.
 * Two tests type into ChattingDetailView and check the replies and what StandIns.chat() received.
 * The other two run ClientSocketImpl directly against local ServerSockets: one checks that sockets
 * ready at the same moment are each read, the other that large sends arrive whole.
 */
package com.zenravex.sdk.center;

import static com.zenravex.test.TestKit.click;
import static com.zenravex.test.TestKit.shown;
import static com.zenravex.test.TestKit.started;
import static com.zenravex.test.TestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenravex.sdk.ServiceSystemActivity;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.entity.ChatMessage;
import com.zenravex.sdk.im.ClientSocketImpl;
import com.zenravex.sdk.im.model.TextMessage;
import com.zenravex.sdk.ui.ChattingDetailView;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.test.StandIns;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer-service chat, opened from the personal centre, against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CenterChatTest {
	private CenterKit kit;
	private Intent chatIntent;

	@Before
	public void setUp() {
		kit = new CenterKit();
		CenterKit.tap(kit.openCentre(), 3);
		chatIntent = started(ServiceSystemActivity.class);
	}

	/** Opens the chat and waits until the stand-in has accepted its init frame. */
	private ActivityController<ServiceSystemActivity> openChat() {
		ActivityController<ServiceSystemActivity> c = Robolectric.buildActivity(ServiceSystemActivity.class,
				chatIntent).setup();
		// Polls the game's SharedPreferences file dq under key cmgecustomes; a non-empty value is
		// the ready signal.
		waitUntil("auth", () -> SharedPreferencesUtils.getString(kit.game, "dq", "cmgecustomes").length() > 0);
		return c;
	}

	private static ChattingDetailView view(ActivityController<ServiceSystemActivity> c) {
		return (ChattingDetailView) shown(c.get());
	}

	@Test
	public void messageGoesOutAnswerComesBackAndHistoryStays() {
		ActivityController<ServiceSystemActivity> chat = openChat();
		String text = "充值没到账 " + kit.account;
		view(chat).editText.setText(text);
		// Clicking view id 31 submits the typed text.
		click(view(chat), 31);
		// Two entries are expected: the sent text plus one other entry.
		waitUntil("answer", () -> view(chat).messages.size() == 2);
		List<ChatMessage> m = view(chat).messages;
		// In the live list, the sent text (direction 0) sits at index 1, and the other entry
		// (direction 1, flag 3) sits at index 0.
		assertEquals(1, m.get(0).getDirection());
		assertEquals(3, m.get(0).getFlag());
		assertEquals(0, m.get(1).getDirection());
		assertEquals(text, m.get(1).getContent());
		assertTrue(StandIns.chat().texts().contains(text));
		// Destroying this activity means the second openChat builds a new one, whose list can only
		// come from kept history. There the sent text is at index 0.
		chat.pause().stop().destroy();

		ActivityController<ServiceSystemActivity> again = openChat();
		List<ChatMessage> history = view(again).messages;
		assertEquals(2, history.size());
		assertEquals(text, history.get(0).getContent());
		assertEquals(0, history.get(1).getDirection());
		again.pause().stop().destroy();
	}

	@Test
	public void messageChecksAndCallSupportDialog() {
		ActivityController<ServiceSystemActivity> chat = openChat();
		// Whitespace-only input must be refused with a toast and add no entry.
		view(chat).editText.setText("   ");
		click(view(chat), 31);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, view(chat).messages.size());
		StringBuilder longText = new StringBuilder();
		// 121 characters are typed, and the check below expects the first entry to hold 120 of
		// them.
		for (int i = 0; i < 121; i++) {
			longText.append('长');
		}
		view(chat).editText.setText(longText);
		click(view(chat), 31);
		waitUntil("answer", () -> view(chat).messages.size() == 2);
		assertEquals(120, view(chat).messages.get(0).getContent().length());
		click(view(chat), 33);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CallCustomDialog);
		chat.pause().stop().destroy();
	}

	private static long heartbeats() {
		// Counts broadcast intents whose byte extra type is 4; the -1 default keeps intents
		// without that extra out of the count.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> i.getByteExtra("type", (byte) -1) == 4).count();
	}

	@Test
	public void socketsReadyTogetherAreAllRead() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			ClientSocketImpl a = new ClientSocketImpl(kit.game);
			ClientSocketImpl b = new ClientSocketImpl(kit.game);
			assertTrue(a.connect("127.0.0.1", server.getLocalPort()));
			assertTrue(b.connect("127.0.0.1", server.getLocalPort()));
			// Each accepted connection writes one byte of value 4, so both clients become readable
			// together. Each client must produce its own broadcast for the count to reach 2.
			server.accept().getOutputStream().write(4);
			server.accept().getOutputStream().write(4);
			waitUntil("both heartbeats", () -> heartbeats() == 2);
			a.closeSocket();
			b.closeSocket();
		}
	}

	@Test
	public void framesGoOutWholeWhenTheSendBufferFills() throws Exception {
		try (ServerSocket server = new ServerSocket()) {
			// Small buffers on both ends make 1000 frames far exceed what the connection can hold,
			// so handlerSend meets a full send buffer. The server's buffer is set before bind so
			// that accepted sockets get it.
			server.setReceiveBufferSize(1024);
			server.bind(new InetSocketAddress("127.0.0.1", 0));
			ClientSocketImpl c = new ClientSocketImpl(kit.game);
			assertTrue(c.connect("127.0.0.1", server.getLocalPort()));
			c.getSocketChannel().socket().setSendBufferSize(1024);
			Socket s = server.accept();
			FutureTask<Integer> read = new FutureTask<Integer>(() -> {
				// The reader waits 500 ms before draining so the sender fills the buffer first;
				// readAllBytes then runs until the client closes.
				Thread.sleep(500);
				return s.getInputStream().readAllBytes().length;
			});
			new Thread(read).start();
			byte[] frame = new TextMessage(kit.account, "你好").getBytes();
			for (int i = 0; i < 1000; i++) {
				c.handlerSend(frame);
			}
			c.closeSocket();
			// With a frame of n bytes, the reader must count exactly 1000 × n, so a partly written
			// or dropped frame fails the check.
			assertEquals(1000 * frame.length, (int) read.get());
		}
	}
}
