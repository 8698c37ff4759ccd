/*
 * Builds the initial login frame (head tag 0) from up to eight optional fields, tagged 0 to 7 in
 * declaration order. getLength and getBytes walk the fields in the same order. Each field is
 * skipped in both when absent: -1 for the int and byte fields, null or empty for the strings.
 */
package com.zenravex.sdk.im.model;

public class Init extends IM {
	public int userId = -1;
	public String account;
	public String password;
	public String sdkVersionId;
	public int douId = -1;
	public String kfNick;
	public String key;
	public byte reconnect = -1;

	public int getLength() throws Exception {
		int length = 0;
		length += getIntegerLength(this.userId);
		length += getStringLength(this.account);
		length += getStringLength(this.password);
		length += getStringLength(this.sdkVersionId);
		length += getIntegerLength(this.douId);
		length += getStringLength(this.kfNick);
		length += getStringLength(this.key);
		length += getByteLength(this.reconnect);

		return length;
	}

	public byte[] getBytes() throws Exception {
		byte[] result = null;
		int length = getLength();
		if (length <= 0) {
			result = createNullAgreement();
		} else {
			// With only account "ab" set, the length is 1 + 2 + 2 = 5, the buffer is 8 bytes, and
			// the cursor moves from 3 to 8.
			result = createAgreementHead(length, (byte) 0x0);
			Integer[] repetition = { IM.MSG_TAGCODE_LENGTH };

			result = setInt(result, (byte) 0x0, this.userId, repetition);
			result = setString(result, (byte) 0x1, this.account, repetition);
			result = setString(result, (byte) 0x2, this.password, repetition);
			result = setString(result, (byte) 0x3, this.sdkVersionId,
					repetition);
			result = setInt(result, (byte) 0x4, this.douId, repetition);
			result = setString(result, (byte) 0x5, this.kfNick, repetition);
			result = setString(result, (byte) 0x6, this.key, repetition);
			result = setByte(result, (byte) 0x7, this.reconnect, repetition);
		}
		return result;
	}

	@Override
	public String toString() {
		return "Init [userId=" + userId + ", account=" + account
				+ ", password=" + password + ", sdkVersionId=" + sdkVersionId
				+ ", douId=" + douId + ", kfIds=" + kfNick + ", key=" + key
				+ ", reconnect=" + reconnect + "]";
	}
}
