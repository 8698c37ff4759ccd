/*
 * Every lookup reopens and reparses the asset file; nothing is cached. If the file cannot be
 * opened, the error is logged and an empty Properties comes back, so every key then reads as "-1".
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 游戏配置：assets 下的 xx_config.properties（xx_version、xx_game_id、xx_splash、splashtime、
 * cpId、gameId）。缺少的键返回 "-1"。
 */
public class ConfigUtil {

	static final String CONFIG_FILE = "xx_config.properties";

	static Properties load(Context context) {
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open(CONFIG_FILE);
			properties.load(in);
		} catch (IOException e) {
			Log2.error("未找到配置文件 " + CONFIG_FILE);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return properties;
	}

	public static String getString(Context context, String key) {
		return load(context).getProperty(key, "-1").trim();
	}

	public static String getValue(Context context, String key) {
		return getString(context, key);
	}

	/**
	 * A missing key keeps the default of true.
	 */
	public static boolean getBoolean(Context context, String key) {
		String value = getString(context, key);
		// For example, a missing key gives "-1" and so true, "TRUE" gives true, and "no" or "0"
		// give false, since parseBoolean accepts only true, in any letter case.
		return "-1".equals(value) || Boolean.parseBoolean(value);
	}
}
