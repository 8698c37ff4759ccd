package com.zenravex.sdkall;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.uc.callback.UcChannel;

/**
 * <h4>sdk的主要接口操作类</h4>
 */
public class ZenraVexManager extends IXXwanSdkAllManager {
	/**
	 * Every channel SDK request made through this manager goes to the UcChannel created here.
	 */
	private ZenraVexManager() {
		//渠道sdk分发
		sdkReuqest = new UcChannel(mCtx);
	}
}
