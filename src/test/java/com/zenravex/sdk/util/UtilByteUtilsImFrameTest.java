package com.zenravex.sdk.util;

import com.zenravex.sdk.im.model.Init;
import com.zenravex.sdk.im.model.TextMessage;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The IM frames size their buffer from getLength (an int field counts 4 value bytes, a length
 * 2) and readers take the frame length from bytes 1..2 (SocketInputStream) and each field length
 * from its 2 bytes (IM.getBytesData).
 */
public class UtilByteUtilsImFrameTest {

	@Test
	public void initFrameHeaderLengthMatchesTheBytesWritten() throws Exception {
		Init init = new Init();
		init.userId = 7;
		init.account = "alice";
		init.douId = 0x12345678;
		init.reconnect = 0;
		byte[] frame = init.getBytes();

		// The length in bytes 1..2 leaves out the first 3 bytes of the frame, hence the +3.
		short packageLen = (short) (3 + ByteUtils.bytesToShort(new byte[] { frame[1], frame[2] }));
		assertEquals(frame.length, packageLen);
		// userId is the first field: tag 0 then 4 big-endian bytes
		assertEquals(7, ByteUtils.bytes4Toint(new byte[] { frame[4], frame[5], frame[6], frame[7] }));
		// douId: tag 4 after userId(5), account(3+5); value follows its tag
		int at = 3 + 5 + 8 + 1;
		// at = 17: 3 header bytes, 5 for userId, 8 for account, and 1 for the douId tag.
		assertEquals(0x12345678, ByteUtils.bytes4Toint(new byte[] { frame[at], frame[at + 1],
				frame[at + 2], frame[at + 3] }));
	}

	@Test
	public void textLongerThanOneLengthByteReadsBack() throws Exception {
		StringBuilder sb = new StringBuilder();
		// Each of these characters takes at least 2 bytes, so the text is at least 300 bytes, more
		// than one length byte can count.
		for (int i = 0; i < 150; i++) {
			sb.append("字");
		}
		byte[] frame = new TextMessage("alice", sb.toString()).getBytes();

		TextMessage read = new TextMessage();
		read.resolve(new ByteArrayInputStream(frame));
		assertEquals("alice", read.account);
		assertEquals(sb.toString(), read.msg);
	}
}
