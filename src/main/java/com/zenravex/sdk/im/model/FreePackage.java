/*
 * Encodes a heartbeat frame whose only field is the account, as tag 0. With a null or empty
 * account the length is 0, and the bare three-byte null frame is returned instead.
 */
package com.zenravex.sdk.im.model;

public class FreePackage extends IM {
	public String account = null;

	protected int getLength() throws Exception {
		int length = 0;
		length += getStringLength(this.account);
		return length;
	}

	public byte[] getBytes() throws Exception {
		byte[] result = null;
		int length = getLength();
		if (length <= 0) {
			result = createNullAgreement();
		} else {
			result = createAgreementHead(length, IM.MsgType.MSG_HEARTBEAT);
			Integer[] repetition = { IM.MSG_TAGCODE_LENGTH };

			result = setString(result, (byte) 0, account, repetition);
		}
		return result;
	}
}
