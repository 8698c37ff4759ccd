package com.zenravex.sdkall;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.simple.splash.SplashChannel;
import com.zenravex.sdkall.uc.callback.UcChannel;

/**
 * <h4>sdk的主要接口操作类</h4>
 */
public class ZenraVexManager extends IXXwanSdkAllManager {
	/**
	 * Every channel SDK request made through this manager goes to the channel created here: the
	 * one the starting activity names in its manifest meta-data "xx_channel" ("simple" for
	 * SplashChannel, anything else UcChannel).
	 */
	private ZenraVexManager() {
		//渠道sdk分发
		if ("simple".equals(getChannelName()))
			sdkReuqest = new SplashChannel(mCtx);
		else
			sdkReuqest = new UcChannel(mCtx);
	}

	private static String getChannelName() {
		try {
			Bundle metaData = mCtx.getPackageManager().getActivityInfo(
					mCtx.getComponentName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString("xx_channel");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
