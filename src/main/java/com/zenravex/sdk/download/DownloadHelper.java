/*
 * Static helpers for downloading: building an Apache HttpClient suited to the active network,
 * querying that network, and small file utilities for length, deletion and creating a parent
 * directory. getHttpClient first calls getNetworkTypeName to check that a network exists, then
 * calls isWifiNetWork to decide whether to apply the system proxy.
 */
package com.zenravex.sdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.File;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class DownloadHelper {

	private static String TAG = "android__log";
	private static boolean DEBUG = true;

	/**
	 * 构造一个默认的HttpClient
	 */
	public static HttpClient getHttpClient(Context ctx) {

		DefaultHttpClient httpclient = null;

		String netType = getNetworkTypeName(ctx);
		// A null type means there is no active network, so callers get a null client and must
		// check for it.
		if (netType == null)
			return null;

		HttpParams params = new BasicHttpParams();

		// Set timeouts and buffer size
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		// The connect timeout is 20 seconds, the read timeout 60 seconds, and the socket buffer 8
		// KB.
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		HttpClientParams.setRedirecting(params, true);
		// use the system proxy when not on wifi
		if (!isWifiNetWork(ctx)) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();

			if (!TextUtils.isEmpty(host)) {

				if (port == -1) {
					port = 80;
				}

				HttpHost proxy = new HttpHost(host, port);
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

		}

		// Each request context holds the auth scheme, cookie spec and credentials registries, but
		// no cookie store attribute.
		httpclient = new DefaultHttpClient(params) {
			@Override
			protected HttpContext createHttpContext() {
				HttpContext context = new BasicHttpContext();
				context.setAttribute(ClientContext.AUTHSCHEME_REGISTRY,
						getAuthSchemes());
				context.setAttribute(ClientContext.COOKIESPEC_REGISTRY,
						getCookieSpecs());
				context.setAttribute(ClientContext.CREDS_PROVIDER,
						getCredentialsProvider());
				return context;
			}
		};

		return httpclient;
	}

	public static boolean isWifiNetWork(Context context) {

		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network, or any type other than Wi-Fi, the result is false.
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				return true;
			else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				return false;
		}
		// 默认返回值
		return false;
	}

	public static String getNetworkTypeName(Context ctx) {
		ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivityMgr.getActiveNetworkInfo();

		String type = null;
		if (ni == null) {
			type = null;

		} else {
			// The network's extra info is preferred; when that is null or empty, the type name is
			// used instead, such as "WIFI" or "MOBILE".
			type = ni.getExtraInfo();
			if (null == type || type.length() <= 0) {
				type = ni.getTypeName();
			}
		}
		return type;
	}

	public static long getFileLength(File file) {
		// Returns 0 for a null file, a missing path or a directory.
		return (file != null && file.exists() && file.isFile()) ? file.length()
				: 0;
	}

	public static boolean deleteFile(File file) {
		// A missing path or a directory counts as success and returns true without deleting
		// anything.
		return (file.exists() && file.isFile()) ? file.delete() : true;
	}

	public static boolean checkForDirector(File file) {

		boolean res = true;

		if (file == null)
			return false;

		// An existing path returns true without checking its parent; otherwise the result depends
		// on the parent directory.
		if (!file.exists()) {

			File dir = file.getParentFile();

			// If the parent already exists as a directory, true is kept; a parent that exists as a
			// regular file makes mkdirs return false.
			if (!dir.exists() || !dir.isDirectory())
				res = dir.mkdirs();

		}

		return res;
	}

}
