/*
 * Posted by FloatButtonManager.showFloatButton with the screen size read beforehand; on the UI
 * thread it shows the UC float button at full width and half height, printing the exception if the
 * SDK reports a null listener.
 */
package com.zenravex.sdkall.uc.callback;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

class ShowFloatButtonTask implements Runnable {
	
	final FloatButtonManager manager;
	
	final Activity activity;
	
	final int width;
	
	final int height;
	
	

	ShowFloatButtonTask(FloatButtonManager manager, Activity activity,
			int width, int height) {
		super();
		this.manager = manager;
		this.activity = activity;
		this.width = width;
		this.height = height;
	}



	@Override
	public void run() {
		try {
			
			UCGameSDK.defaultSDK().showFloatButton(activity, width, height/2, true);
			
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
		
	}
	
	
	

}
