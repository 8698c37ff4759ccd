/*
 * Thin wrapper over android.util.Base64 that uses the NO_WRAP flag, so encoded text has no line
 * breaks and decoding expects the same form.
 */
package com.zenravex.encrypt;

/**
 * 标准Base64编码(不换行)
 */
public class Base64 {

	/** 按指定字符集取字节后做Base64编码 */
	public static String encodeString(String s, String charset) throws Exception {
		return encode(s.getBytes(charset));
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
	}
}
