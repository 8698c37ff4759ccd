/*
 * Adapts the UC SDK exit callback to the listener held by UcChannel. Code -703 reports a cancelled
 * exit with code -37. Code -702 reports success, destroys the float button if one exists and drops
 * the controller. Any other code is only logged.
 */
package com.zenravex.sdkall.uc.callback;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Log2;

class ExitCallback implements UCCallbackListener<String> {

	final UcChannel manager;
	
	ExitCallback( UcChannel ucManager) {
		this.manager = ucManager;
	}

	public void handleExitCode(int code, String message) {

		Log2.log("退出码=" + code);
		if (-703 == code) {
			// 退出取消

			manager.callbackListener.onExitCancel("继续游戏", -37);

		} else if (-702 == code) {
			// 退出SDK
			Log.v("UCGameSDK", "退出SDK");
			manager.callbackListener.onExitSuccess();
			// 销毁悬浮按钮
			if (manager.hasFloatButton()) {
				// The channel's context is cast to Activity, so it must be an Activity whenever a
				// float button exists.
				manager.floatButtonController.destroyFloatButton((Activity) manager.context);
			}
			manager.floatButtonController = null;
			
		}
	}

	@Override
	public void callback(int code, String message) {
		handleExitCode(code, message);

	}

}
