/*
 * Text message that both encodes and decodes, with the account as tag 0 and the message as tag 1.
 * Both are length-prefixed strings under head tag MSG_TEXT.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;

public class TextMessage extends IM {
	public String account;
	public String msg;

	public TextMessage() {
	}

	public TextMessage(String account, String msg) {
		super();
		this.account = account;
		this.msg = msg;
	}

	public void resolve(InputStream in) throws Exception {
		byte[] head = new byte[IM.MSG_TAGCODE_LENGTH];
		in.read(head);
		while (true) {
			int keycode = in.read();
			if (keycode == -1) {
				break;
			}
			switch (keycode) {
			case 0:
				this.account = getString(in);
				break;
			case 1:
				this.msg = getString(in);
				break;
			}
		}
	}

	/**
	 * Each non-empty string costs 3 bytes plus its UTF-8 length. If both are null or empty the
	 * total is 0, and getBytes falls back to the null frame.
	 */
	public int getLength() throws Exception {
		int length = 0;
		length += getStringLength(this.account);
		length += getStringLength(this.msg);
		return length;
	}

	public byte[] getBytes() throws Exception {
		byte[] result = null;
		int length = getLength();
		if (length <= 0) {
			result = createNullAgreement();
		} else {
			result = createAgreementHead(length, IM.MsgType.MSG_TEXT);
			// The cursor starts after the head; for example, account "u1" and msg "hi" give a
			// 10-byte body and a 13-byte frame.
			Integer[] repetition = { IM.MSG_TAGCODE_LENGTH };

			result = setString(result, (byte) 0, this.account, repetition);
			result = setString(result, (byte) 1, this.msg, repetition);
		}
		return result;
	}

	@Override
	public String toString() {
		return "TextMessage [userId=" + account + ", msg=" + msg + "]";
	}
}
