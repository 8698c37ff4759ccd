/*
 * Receives the UC SDK's init result, registered by UcChannel.initTargetSdk, and reports it through
 * owner.callbackListener as read when the result arrives; initTargetSdk sets that field before
 * calling initSDK.
 */
package com.zenravex.sdkall.uc.callback;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Log2;

/**
 * A code of 0 marks the channel initialized and reports onInitSuccess; -100 reports onInitFail with
 * -12; other codes are ignored.
 */
class InitCallback implements UCCallbackListener {
	
	final UcChannel owner;
	
	InitCallback(UcChannel channel) {
		this.owner = channel;
	}
	
	public void onInitResult(int code, String msg) {
		Log.v("ZenraVexSDKALL", "---------->初始化信息 ----="+msg);
		switch (code) {
		case -100:
			Log2.log("-------------------->UC SDK 初始化失败");
			owner.callbackListener.onInitFail("初始化失败", -12);
			
			break;
		case 0:
			Log2.log("-------------------->UC SDK 初始化成功");
			owner.initialized = true;
			owner.callbackListener.onInitSuccess();
			break;
		default:
			break;
		}		
	}

	@Override
	public void callback(int code, Object data) {
		// data must be a String or null, or the cast throws ClassCastException.
		this.onInitResult(code, (String)data);
	}
}
