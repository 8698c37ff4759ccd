/*
 * Shared base for a tag-length-value wire format. A frame is a one-byte type tag and a two-byte
 * body length, followed by fields that each start with a one-byte field tag. Encoders size the
 * body with the get*Length helpers, allocate it with createAgreementHead, then fill it with the
 * set* helpers. The set* helpers share a one-element Integer array as a write cursor that starts
 * just after the head. Decoders use the get* readers.
 */
package com.zenravex.sdk.im.model;

import com.zenravex.sdk.util.ByteUtils;
import com.zenravex.sdk.util.StrUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public abstract class IM {

	protected final static int MSG_TAGCODE_LENGTH = 3;

	protected final static int MSG_TAG_LENGTH = 1;

	protected final static int MSG_LENGTH = 2;

	public final static class MsgType {
		public final static byte MSG_INIT = 0;

		public final static byte MSG_TEXT = 1;

		public final static byte MSG_HEARTBEAT = 3;

	};

	/**
	 * Reads a two-byte length, then exactly that many bytes. End of stream at any point throws
	 * EOFException, so a truncated field never yields a partial array.
	 */
	protected byte[] getBytesData(InputStream in) throws Exception {
		int b1 = in.read();
		int b2 = in.read();
		if (b1 == -1 || b2 == -1) {
			throw new EOFException();
		}
		int length = ByteUtils.bytes2Toint((byte) b1, (byte) b2);
		if (length < 0) {
			throw new IOException("Invalid field length: " + length);
		}
		byte[] result = new byte[length];
		readFully(in, result);
		return result;
	}

	/**
	 * Loops because a single read may return fewer bytes than asked.
	 */
	private static void readFully(InputStream in, byte[] buffer)
			throws IOException {
		int offset = 0;
		while (offset < buffer.length) {
			int count = in.read(buffer, offset, buffer.length - offset);
			if (count == -1) {
				throw new EOFException();
			}
			offset += count;
		}
	}

	protected String getString(InputStream in) throws Exception {
		byte[] result = getBytesData(in);
		return new String(result);
	}

	protected int getInt(InputStream in) throws Exception {
		byte[] result = new byte[4];
		readFully(in, result);
		return ByteUtils.bytes4Toint(result);
	}

	protected byte getByte(InputStream in) throws Exception {
		// At end of stream the -1 from read is cast to byte -1 rather than reported as an error.
		return (byte) in.read();
	}

	protected void sleep() {
		try {
			Thread.sleep(5);
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Null or empty strings count zero bytes, and setString skips them too, so size and output
	 * stay in step. Otherwise the cost is tag plus two-byte length plus the UTF-8 byte count, e.g.
	 * "abc" gives 1 + 2 + 3 = 6.
	 */
	protected int getStringLength(String value) throws Exception {
		int result = 0;
		if (!StrUtil.isNullOrEmpty(value)) {
			result = result + IM.MSG_TAG_LENGTH + IM.MSG_LENGTH;
			result = result + value.getBytes("UTF-8").length;
		}
		return result;
	}

	protected int getIntegerLength(int value) throws Exception {
		int result = 0;
		// -1 marks an absent field, and setInt skips the same value, so the two must keep this
		// sentinel in step.
		if (value != -1) {
			result = result + IM.MSG_TAG_LENGTH + IM.MSG_LENGTH + 2;
		}
		return result;
	}

	protected int getByteLength(byte value) throws Exception {
		int result = 0;
		if (value != -1) {
			// tag plus the single value byte
			result = result + IM.MSG_TAG_LENGTH + 1;
		}
		return result;
	}

	/**
	 * Frame returned by encoders whose body length is 0: a three-byte frame with tag -1 and length
	 * 0.
	 */
	protected byte[] createNullAgreement() throws Exception {
		byte[] result = new byte[MSG_TAGCODE_LENGTH];
		int index = 0;
		result[(index++)] = -1;
		System.arraycopy(ByteUtils.shortToByte((short) 0), 0, result, index,
				IM.MSG_LENGTH);
		return result;
	}

	protected byte[] createAgreementHead(int length, byte tag) throws Exception {
		byte[] result = new byte[IM.MSG_TAGCODE_LENGTH + length];

		int index = 0;

		result[(index++)] = tag;

		System.arraycopy(ByteUtils.shortToByte((short) length), 0, result,
				index, IM.MSG_LENGTH);

		return result;
	}

	/**
	 * Writes the tag, then the value, at the cursor held in repetition[0], and advances the
	 * cursor. The array must already have been sized by the caller's getLength.
	 */
	protected byte[] setInt(byte[] result, byte tag, int value,
			Integer[] repetition) throws Exception {
		if (value != -1) {
			int index = repetition[0];
			result[(index++)] = tag;
			byte[] temp = ByteUtils.intToByte(value);
			System.arraycopy(temp, 0, result, index, temp.length);
			index += temp.length;
			repetition[0] = index;
		}
		return result;
	}

	protected byte[] setString(byte[] result, byte tag, String value,
			Integer[] repetition) throws Exception {
		if (!StrUtil.isNullOrEmpty(value)) {
			int index = repetition[0];
			result[(index++)] = tag;
			System.arraycopy(
					ByteUtils.shortToByte((short) value.getBytes("UTF-8").length),
					0, result, index, IM.MSG_LENGTH);
			index += IM.MSG_LENGTH;
			byte[] tempBytes = value.getBytes("UTF-8");
			System.arraycopy(tempBytes, 0, result, index, tempBytes.length);
			index += tempBytes.length;
			repetition[0] = index;
		}
		return result;
	}

	protected byte[] setByte(byte[] result, byte tag, byte value,
			Integer[] repetition) throws Exception {
		if (value != -1) {
			int index = repetition[0];
			result[(index++)] = tag;
			byte[] temp = new byte[1];
			temp[0] = value;
			System.arraycopy(temp, 0, result, index, temp.length);
			index += temp.length;
			repetition[0] = index;
		}
		return result;
	}
}
