/*
 * Receives the UC SDK's answer to a float button creation request and sets the manager's
 * floatButtonCreated flag whatever the code is.
 */
package com.zenravex.sdkall.uc.callback;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Log2;

class FloatButtonCreateListener implements UCCallbackListener {
	
	
	final CreateFloatButtonTask task;

	FloatButtonCreateListener(CreateFloatButtonTask task) {
		this.task = task;
	}
	
	
	public void onFloatButtonCreated(int code, final String msg) {
		Log2.log("----->创建悬浮图标  statuscode =  "+code+",  --->data = "+msg);
		task.manager.floatButtonCreated = true;
	}

	@Override
	public void callback(int code,final Object data) {
		// data must be a String or null; anything else throws ClassCastException.
		this.onFloatButtonCreated(code, (String)data);
	}

}
