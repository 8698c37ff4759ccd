/*
 * All output goes under one tag. log and debug behave identically: each checks DebugConfig's
 * verbose flag on every call and formats its message through join.
 */
package com.zenravex.sdkall.frame.util;

import android.util.Log;

import com.zenravex.sdkall.frame.config.DebugConfig;

/**
 * 日志工具：log 和 debug 只在 DebugConfig 的 verbose 打开时输出，error 总是输出
 */
public class Log2 {

	private static final String TAG = "ZenraVexSDKALL";

	public static void log(String msg, Object... args) {
		if (DebugConfig.getInstance().getVerbose()) {
			Log.d(TAG, join(msg, args));
		}
	}

	public static void debug(String msg, Object... args) {
		if (DebugConfig.getInstance().getVerbose()) {
			Log.d(TAG, join(msg, args));
		}
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	private static String join(String msg, Object... args) {
		// String.valueOf turns a null msg into the text null; for example, join("pay", 3, null)
		// yields pay : 3 : null.
		StringBuilder sb = new StringBuilder(String.valueOf(msg));
		for (Object arg : args) {
			sb.append(" : ").append(arg);
		}
		return sb.toString();
	}
}
