/*
 * Sends a request body through Encrypt2 encoding and compression as an HTTP POST and turns the
 * gzip response back into a decoded string. Subclasses call post on a background thread and then
 * pass the returned stream to readResponse, which runs gunzip and then Encrypt2.decode. Failures
 * along the way come back as null rather than as exceptions.
 */
package com.zenravex.sdkall.frame.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.util.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public abstract class BaseHttpTask extends AsyncTask {
	/**
	 * Inflates a gzip stream fully into memory, returning null for a null stream or when reading
	 * throws IOException.
	 */
	public static byte[] gunzip(InputStream in) {

		
		byte[] zipData = null;
		
		if (in == null) {
			return zipData;
		}
		
		try {
			GZIPInputStream gzinput = new GZIPInputStream(in);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			
			int readBytes = 0;
			
			while (true) {
				readBytes = gzinput.read(buf);
				
				// read returns -1 at the end of the stream, which ends the loop.
				if (readBytes <= 0) {
					break;
				}
				
				bos.write(buf, 0, readBytes);
			}
			
			gzinput.close();
			bos.close();
			
			// Copied out only after the loop finishes, so a read that throws part way leaves
			// zipData null.
			zipData = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return zipData;
	}

	protected InputStream post(Context context, String url, String data) {
		// 没网络,直接返回
		if (!NetworkHelper.isNetworkAvailable(context)) {
			Log2.error("No network ");
			return null;
		}

		// 先检测一遍Client
		HttpClient client = NetworkHelper.getHttpClient(context);
		// A null or empty url is handled the same way as a missing client.
		if (client == null || TextUtils.isEmpty(url)) {
			Log2.error("Get clinet fail");
			return null;
		}

		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type", "text/json");

		// With null data the POST goes out with no body.
		if (data != null) {
			try {
				// The encoded text is compressed into a buffer, and that buffer's byte count goes
				// in the byteslength header.
				data = Encrypt2.encode(data, "1");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				Encrypt2.compress(baos, data, "1");

				byte[] dataBuff = baos.toByteArray();
				httpPost.setHeader("byteslength", String.valueOf(dataBuff.length));

				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(dataBuff);

				httpPost.setEntity(byteArrayEntity);

			} catch (Exception e) {
				Log2.error("e-->" + e.getMessage());
				e.printStackTrace();
				return null;
			}
		}

		// 2次尝试请求
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(httpPost);
				int status = response.getStatusLine().getStatusCode();
				Log2.debug("status == " + status);

				if (status == HttpStatus.SC_OK) {
					// The content stream is returned unread; the caller passes it to readResponse.
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Log2.error("e-->ClientProtocolException");
				e.printStackTrace();
			} catch (IOException e) {
				Log2.error("e-->IOException");
				e.printStackTrace();
			}

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Log2.error("e-->InterruptedException");
				e.printStackTrace();
			}
		}

		// 有异常或这返回null
		return null;
	}
	
	protected String readResponse(InputStream in) {
		if (in == null) {
			return null;
		}
		
		byte[] bytes = gunzip(in);
		
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		
		String responseStr = null;
		String decodeStr = null;
		
		try {
			// The UTF-8 text of the inflated bytes goes to Encrypt2.decode; if decoding throws,
			// null is returned.
			responseStr = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		try {
			decodeStr = Encrypt2.decode(responseStr, "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return decodeStr;
		
	}
}
