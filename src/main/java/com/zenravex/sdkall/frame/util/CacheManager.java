/*
 * Process-wide key/value store. init builds the single instance, and getInstance returns null
 * until init has run, which is why callers check for null. Calling init again replaces the
 * instance and drops every stored value.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

import java.util.HashMap;

/**
 * 进程内缓存，SdkManager 创建时初始化，release 时清空
 */
public class CacheManager {

	private static CacheManager instance;

	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public static void init(Context context) {
		instance = new CacheManager();
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	public synchronized void clear() {
		values.clear();
	}
}
