/*
 * Small wrappers over ConnectivityManager and WifiManager. They report whether a network is up,
 * its type name and the Wi-Fi MAC address, and pass through to DownloadHelper for an HttpClient.
 * getNetworkTypeName and getMacAddress turn a missing service or missing info into null or an
 * empty string instead of throwing.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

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
		// getActiveNetworkInfo is null when there is no active network, and that counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/** 当前网络的类型名, 无网络时返回null */
	public static String getNetworkTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		return (info == null) ? null : info.getTypeName();
	}

	/** wifi的MAC地址, 取不到时返回"" */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = (wifi == null) ? null : wifi.getConnectionInfo();
		String mac = (wifiInfo == null) ? null : wifiInfo.getMacAddress();
		// Any step of the chain can be null, and it collapses to an empty string rather than null,
		// so callers can concatenate the result directly.
		return (mac == null) ? "" : mac;
	}

	/** 无网络时返回null */
	public static HttpClient getNewHttpClient(Context context) {
		return DownloadHelper.getHttpClient(context);
	}
}
