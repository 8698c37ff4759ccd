/*
 * Debug logging that runs only while the static DEBUG flag is true. Every message goes to
 * Android's log under the fixed tag "game_sdk", and the caller's tag becomes a "[ tag ]" prefix
 * inside the text.
 */
package com.zenravex.sdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
	public static boolean DEBUG = true;

	public static void d(String tag, Object s) {
		if (DEBUG) {
			String msg = "null";
			if (s != null) {
				Class<?> clz = s.getClass();
				if (clz.isArray()) {
					StringBuilder sb = new StringBuilder("[ ")
							.append(tag).append(" ]  ");
					int len = Array.getLength(s);
					for (int i = 0; i < len; i++) {
						if (i != 0) {
							sb.append("\n");
						}
						Object tmp = Array.get(s, i);
						sb.append(tmp);
					}
					msg = sb.toString();
				} else {
					// Exceptions skip Log.d and print their stack trace instead. A null object
					// logs a bare "null" with no tag prefix.
					if (s instanceof Exception) {
						((Exception) s).printStackTrace();
						return;
					} else {
						msg = "[ " + tag + " ]  " + s;
					}
				}
			}
			Log.d("game_sdk", msg);
		}
	}

	public static void d(String tag, String message, Throwable tr) {
		if (DEBUG) {
			if (tr == null) {
				d(tag, message);
			} else {
				Log.d("game_sdk", message, tr);
			}
		}
	}
}
