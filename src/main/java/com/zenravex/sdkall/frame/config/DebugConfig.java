/*
 * Holds the debug and verbose switches as a lazily created singleton, where a "true" string in the
 * parsed config file overrides whatever value the caller passes in. getServerUrl picks its
 * endpoint from the debug switch, so setDebug must run first for a config override to take effect.
 */
package com.zenravex.sdkall.frame.config;

import android.util.Log;

import com.zenravex.sdkall.frame.util.ConfigParser;

import java.util.HashMap;

/**
 * Debug Config，用于判断Debug模式
 */
public class DebugConfig {

	private boolean debug;

	public static DebugConfig instance;
	private boolean verbose;

	/**
	 * Key looked up in the parsed settings map to force debug mode on.
	 */
	private String debugServerKey = "debugServer";
	private HashMap settings;

	private DebugConfig() {
		try {
			// If reading or parsing throws, settings stays null and the config override checks
			// below are skipped.
			settings = ConfigParser.parse(ConfigParser.readConfig());
		} catch (Exception e) {
			Log.d("DemoKit", "获取debug标示失败");
		}
	}

	public static DebugConfig getInstance() {
		if (instance == null) {
			instance = new DebugConfig();
		}
		return instance;
	}

	/**
	 * 优先配置文件
	 */
	public void setDebug(boolean debug) {
		if (settings != null) {
			String debugServer = (String) settings.get(this.debugServerKey);

			// Only the exact string "true" forces debug; any other value, such as "TRUE" or
			// "false", lets the argument through.
			if (debugServer != null && "true".equals(debugServer)) {
				this.debug = true;
				return;
			}
		}

		this.debug = debug;
	}

	/**
	 * 优先配置文件
	 */
	public void setVerbose(boolean verbose) {

		if (settings != null) {
			String debugServer = (String) settings.get(ConfigParser.VERBOSE_KEY);

			if (debugServer != null && "true".equals(debugServer)) {
				this.verbose = true;
				return;
			}
		}

		this.verbose = verbose;
	}

	public boolean getDebug() {
		return this.debug;
	}

	public boolean getVerbose() {
		// Re-checks the config on each read, so a config "true" wins even after setVerbose(false).
		if (settings != null) {
			String debugServer = (String) settings.get(ConfigParser.VERBOSE_KEY);
			if (debugServer != null && "true".equals(debugServer)) {
				this.verbose = true;
			}
		}

		return this.verbose;
	}

	/**
	 * 根据debug模式返回服务器地址
	 */
	public String getServerUrl() {
		return debug ? "http://203.0.113.10:8085/sdkInterface"
				: "http://api.example/sdkInterface";
	}

	/**
	 * 重置单例
	 */
	public void resetInstance() {
		// Clears the shared instance so the next getInstance builds a new one and re-reads the
		// config; references already held keep their values.
		instance = null;
	}

}
