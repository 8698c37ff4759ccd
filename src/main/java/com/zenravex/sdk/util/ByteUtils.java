/*
 * Converts between big-endian byte arrays and ints or shorts; each encoder and decoder of the same
 * width undo each other.
 */
package com.zenravex.sdk.util;

/**
 * 字节与数字的转换(高位在前)
 */
public class ByteUtils {

	public static byte[] intToByte(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16),
				(byte) (value >> 8), (byte) value };
	}

	public static byte[] shortToByte(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static short bytesToShort(byte[] b) {
		return (short) bytes2Toint(b[0], b[1]);
	}

	/** 两个字节按有符号short读出 */
	public static int bytes2Toint(byte b1, byte b2) {
		// Masking each byte with 0xff stops sign extension, and the short cast then restores the
		// sign. For example, 0xFF,0xFE gives 0xFFFE, which reads as -2.
		return (short) (((b1 & 0xff) << 8) | (b2 & 0xff));
	}

	public static int bytes4Toint(byte[] b) {
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16)
				| ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
