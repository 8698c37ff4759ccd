/*
 * Minimal SdkRequestBase for the framework checks: the platform id comes from the constructor, the
 * version is fixed at 1.0, and every target-SDK hook and activity callback is empty, so no target
 * result ever reaches the framework. Its game recorder wraps no listener and is what the tests
 * pass to sdkInit, collecting the codes the framework reports.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.SDKCallbackListener;
import com.zenravex.test.TestKit;

/**
 * Test channel with a chosen platform id and a target SDK that does nothing; its game records what
 * the framework reports.
 */
class FrameTestChannel extends SdkRequestBase {

	final int platformId;
	final TestKit.ListenerRecorder game = new TestKit.ListenerRecorder(null);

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
}
