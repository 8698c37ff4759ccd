package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenravex.sdk.util.Utils;

/**
 * 设备标识
 */
public class DeviceUtil {

	/**
	 * Null when the phone state permission is missing.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only a SecurityException is caught here; any other failure reaches the caller.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			Log2.error("no phone state permission");
			return null;
		}
	}

	/**
	 * ANDROID_ID from the secure settings; reading it needs no permission.
	 */
	public static String getUuid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * MD5 of the text as lower-case hex.
	 */
	public static String encode(String text) {
		return Utils.md5Encode(text);
	}
}
