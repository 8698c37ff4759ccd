/*
 * Handler with an empty handleMessage; FloatWindowManager uses it in dismiss only to cancel a
 * pending hideRunnable.
 */
package com.zenravex.sdkall.simple.floatwindow;

import android.os.Handler;
import android.os.Message;

class HideHandler extends Handler {
	final FloatWindowManager manager;

	HideHandler(FloatWindowManager floatWindowManager) {
		super();
		this.manager = floatWindowManager;
	}

	@Override
	public void handleMessage(Message message) {
	}
}
