/*
 * Stateless static pass-throughs: connectivity, network type name and MAC address come from
 * NetworkImpl, and the HTTP client from DownloadHelper, each given the caller's Context unchanged.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

import com.zenravex.sdk.download.DownloadHelper;
import com.zenravex.sdk.util.NetworkImpl;

import org.apache.http.client.HttpClient;

/**
 * 网络工具
 */
public class NetworkHelper {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkImpl.isNetworkConnected(context);
	}

	public static String getNetworkInfo(Context context) {
		return NetworkImpl.getNetworkTypeName(context);
	}

	public static String getMacAddress(Context context) {
		return NetworkImpl.getMacAddress(context);
	}

	public static HttpClient getHttpClient(Context context) {
		return DownloadHelper.getHttpClient(context);
	}
}
