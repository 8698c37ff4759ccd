package com.zenravex.test;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.ChatStandIn;
import standin.StandInServer;

/**
 * Test helper: starts the stand-in servers of stubs/standin in-process on free
 * ports, points the phone's proxy at the HTTP one and gives Robolectric a
 * connected, named mobile network, as a phone has; the player has allowed
 * SEND_SMS. Call it inside a Robolectric test, before the code makes its
 * first request.
 */
public final class StandIns {

	private static StandInServer server;
	private static ChatStandIn chat;

	private StandIns() {
	}

	/**
	 * Starts the stand-ins once, then, for this test, sets the proxy and the network and makes
	 * charges unpaid again.
	 */
	public static synchronized StandInServer start() {
		if (server == null) {
			chat = ChatStandIn.start(0);
			server = StandInServer.start(0, "127.0.0.1", chat.port());
		}
		// The server outlives tests, so each test starts with charges unpaid.
		server.setPaid(false);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		mobileNetwork();
		PackageInfo info = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// requestedPermissionsFlags runs parallel to requestedPermissions. If the manifest doesn't
		// ask for SEND_SMS, nothing is granted.
		for (int i = 0; i < info.requestedPermissions.length; i++) {
			if ("android.permission.SEND_SMS".equals(info.requestedPermissions[i])) {
				info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
			}
		}
		return server;
	}

	/** The HTTP stand-in and its state (accounts, codes, orders, payments). */
	public static synchronized StandInServer server() {
		return server == null ? start() : server;
	}

	/** The chat stand-in. */
	public static synchronized ChatStandIn chat() {
		server();
		return chat;
	}

	/** A connected mobile network whose type name is "MOBILE", so the code uses the proxy. */
	public static void mobileNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// Set by reflection so that getTypeName() gives "MOBILE".
		ReflectionHelpers.setField(ni, "mTypeName", "MOBILE");
		Shadows.shadowOf(cm).setActiveNetworkInfo(ni);
	}
}
