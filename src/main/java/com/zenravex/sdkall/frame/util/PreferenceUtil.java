/*
 * Two writers that take different paths: putString delegates to SharedPreferencesUtils, while
 * putInt opens the named private file itself.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravex.sdk.util.SharedPreferencesUtils;

/**
 * SharedPreferences 写入
 */
public class PreferenceUtil {

	public static void putString(Context context, String file, String key, String value) {
		SharedPreferencesUtils.setString(context, file, key, value);
	}

	public static void putInt(Context context, String file, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread, and its success flag is not passed
		// back.
		sp.edit().putInt(key, value).commit();
	}
}
