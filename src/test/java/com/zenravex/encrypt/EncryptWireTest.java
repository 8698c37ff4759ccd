/*
 * For each of two keys, encodes the JSON and checks the result is Base64 text without the plain
 * name. It then wraps that text into a body with compress, unzips it with GetDataImpl and decodes
 * it back to the original JSON. Finally it checks that the two keys give different ciphers.
 */
package com.zenravex.encrypt;

import com.zenravex.sdk.util.GetDataImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wire format: request body compress(encode(json)), reply gzip of encode(json),
 * read back the way GetDataImpl and BaseHttpTask read replies.
 */
public class EncryptWireTest {

	private static final String JSON = "{\"b\":{\"b\":\"alice\",\"c\":\"密码 p@ss\"},\"a\":{\"c\":\"uuid-1\"}}";

	@Test
	public void bothKeysRoundTripThroughGzipAndGiveTextSafeDifferentCiphers() throws Exception {
		String[] keys = { "1", "2" };
		for (String key : keys) {
			String encoded = Encrypt2.encode(JSON, key);
			assertTrue(encoded, encoded.matches("[A-Za-z0-9+/=]+"));
			assertFalse(encoded.contains("alice"));

			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The last argument stays "1" for both keys, so only encode and decode vary with the
			// key.
			Encrypt2.compress(body, encoded, "1");
			byte[] text = GetDataImpl.unzip(new ByteArrayInputStream(body.toByteArray()));
			assertEquals(JSON, Encrypt2.decode(new String(text, "UTF-8"), key));
		}
		assertFalse(Encrypt2.encode(JSON, "1").equals(Encrypt2.encode(JSON, "2")));
	}
}
