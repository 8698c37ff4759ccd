package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SDKCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Test channel with a chosen platform id and a target SDK that does nothing; it records what the
 * framework reports to the game.
 */
class FrameTestChannel extends SdkRequestBase implements OnSDKListener {

	final int platformId;
	final List<String> events = new ArrayList<String>();

	FrameTestChannel(Activity activity, int platformId) {
		super(activity);
		this.platformId = platformId;
	}

	@Override public String getPlatformVersion() { return "1.0"; }
	@Override public int getPlatformId() { return platformId; }
	@Override public boolean targetHandlesExit() { return false; }
	@Override public void initTargetSdk(SDKCallbackListener l) { }
	@Override public void loginTargetSdk(SDKCallbackListener l) { }
	@Override public void logoutTargetSdk(SDKCallbackListener l) { }
	@Override public void exitTargetSdk(SDKCallbackListener l) { }
	@Override public void doPay(SDKPaymentInfo p, PlatformInfo o, SDKCallbackListener l) { }
	@Override public void onActivityResumed(Activity activity) { }
	@Override public void onActivityPaused(Activity activity) { }

	@Override public void onInit(int code) { events.add("init " + code); }
	@Override public void onLogin(Object obj, int code) { events.add("login " + code); }
	@Override public void onLogout(int code) { events.add("logout " + code); }
	@Override public void onPay(int code) { events.add("pay " + code); }
	@Override public void onExit(int code) { events.add("exit " + code); }
}
