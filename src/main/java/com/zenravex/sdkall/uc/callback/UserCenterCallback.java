/*
 * Handles the UC SDK's user-center callback for UcChannel by logging that the user center closed,
 * whatever the code and message.
 */
package com.zenravex.sdkall.uc.callback;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Log2;

class UserCenterCallback implements UCCallbackListener<String> {

	final UcChannel manager; 
	
	UserCenterCallback(UcChannel  ucManager) {
		this.manager = ucManager; 
	}

	public void handleClose(int code, String message) {

		Log2.log("关闭用户中心");

	}

	@Override
	public void callback(int code, String message) {
		handleClose(code, message);

	}

}
