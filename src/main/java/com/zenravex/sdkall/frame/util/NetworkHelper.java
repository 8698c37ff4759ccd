package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenravex.sdk.download.DownloadHelper;

import org.apache.http.client.HttpClient;

/**
 * 网络工具
 */
public class NetworkHelper {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The type name of the active network, or null when there is none.
	 */
	public static String getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		return (info == null) ? null : info.getTypeName();
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = (wifi == null) ? null : wifi.getConnectionInfo();
		String mac = (wifiInfo == null) ? null : wifiInfo.getMacAddress();
		return (mac == null) ? "" : mac;
	}

	public static HttpClient getHttpClient(Context context) {
		return DownloadHelper.getHttpClient(context);
	}
}
