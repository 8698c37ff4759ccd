/*
 * Reversible text transform plus a gzip writer. encode XORs the text's UTF-8 bytes with a
 * keystream derived from the key and returns NO_WRAP Base64. decode reverses this by
 * Base64-decoding and XORing with the same keystream. compress gzips the UTF-8 bytes onto a stream
 * the caller supplies.
 */
package com.zenravex.encrypt;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

/**
 * 协议编码: encode/decode 为按key("1"平台, "2"SDK)可逆的文本安全变换
 * (UTF-8字节与key派生的字节流异或后Base64), compress 写出文本UTF-8字节的gzip
 */
public class Encrypt2 {

	private static final String CHARSET = "UTF-8";

	public static String encode(String text, String key) throws Exception {
		return Base64.encode(xor(text.getBytes(CHARSET), key));
	}

	public static String decode(String text, String key) throws Exception {
		return new String(xor(Base64.decode(text), key), CHARSET);
	}

	public static void compress(OutputStream out, String data, String mode)
			throws Exception {
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data.getBytes(CHARSET));
		// finish writes the gzip trailer without closing out, so the caller's stream stays open
		// and remains the caller's to close.
		gzip.finish();
		gzip.flush();
	}

	/** 与key的MD5链生成的字节流异或 */
	private static byte[] xor(byte[] data, String key) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] block = md5.digest(key.getBytes(CHARSET));
		for (int i = 0; i < data.length; i++) {
			// The keystream starts as MD5(key), 16 bytes, and each later block is the MD5 of the
			// one before. For example, byte 20 uses the second block at index 4. Because XOR is
			// its own inverse, the same call both encodes and decodes.
			if (i > 0 && i % block.length == 0) {
				block = md5.digest(block);
			}
			data[i] ^= block[i % block.length];
		}
		// The input array is overwritten in place.
		return data;
	}
}
