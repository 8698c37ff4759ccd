package com.zenravex.wukong.uc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
