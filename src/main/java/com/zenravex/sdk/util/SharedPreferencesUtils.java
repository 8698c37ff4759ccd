/*
 * Reads and writes single boolean or string values in a private SharedPreferences file named by
 * the caller. Missing keys read as false or an empty string.
 */
package com.zenravex.sdk.util;

import android.content.Context;

/**
 * 按文件名和键读写 SharedPreferences
 */
public class SharedPreferencesUtils {

	public static boolean getBoolean(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String fileName, String key, boolean value) {
		// commit() writes synchronously and blocks until the value is stored, so the value is
		// saved before the method returns.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value)
				.commit();
	}

	public static String getString(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setString(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value)
				.commit();
	}
}
