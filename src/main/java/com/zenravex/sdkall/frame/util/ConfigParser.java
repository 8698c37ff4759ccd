/*
 * readConfig opens the debug file from the classpath, and parse turns that stream, or null, into a
 * map of trimmed strings, closing the stream itself.
 */
package com.zenravex.sdkall.frame.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * 可选的调试配置 assets/xx_debug.properties（debugServer、verbose），从 apk 的类路径读取；
 * 文件不存在时返回空表，各项保持默认值。
 */
public class ConfigParser {

	public static final String VERBOSE_KEY = "verbose";

	static final String DEBUG_FILE = "/assets/xx_debug.properties";

	public static InputStream readConfig() {
		// The leading slash resolves the path from the classpath root; a missing resource gives
		// null rather than an exception.
		return ConfigParser.class.getResourceAsStream(DEBUG_FILE);
	}

	public static HashMap parse(InputStream in) throws IOException {
		HashMap<String, String> settings = new HashMap<String, String>();
		if (in != null) {
			try {
				Properties properties = new Properties();
				properties.load(in);
				for (String name : properties.stringPropertyNames()) {
					settings.put(name, properties.getProperty(name).trim());
				}
			} finally {
				in.close();
			}
		}
		return settings;
	}
}
