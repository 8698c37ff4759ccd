package com.zenravex.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenravex.sdk.download.DownloadHelper;

import org.apache.http.client.HttpClient;

/**
 * 网络状态与HttpClient
 */
public class NetworkImpl {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 无网络时返回null */
	public static HttpClient getNewHttpClient(Context context) {
		return DownloadHelper.getHttpClient(context);
	}
}
