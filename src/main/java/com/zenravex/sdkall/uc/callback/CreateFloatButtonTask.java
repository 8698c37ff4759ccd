/*
 * Runs on the UI thread, posted by FloatButtonManager.createFloatButton, and asks the UC SDK to
 * create its float button on the manager's Activity; the outcome arrives in
 * FloatButtonCreateListener, and either exception is only printed.
 */
package com.zenravex.sdkall.uc.callback;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

class CreateFloatButtonTask implements Runnable {
	
	
	
	final FloatButtonManager       manager;
	
	CreateFloatButtonTask(FloatButtonManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			UCGameSDK.defaultSDK().createFloatButton((Activity) manager.context,
					new FloatButtonCreateListener(this));
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}		
	}
}
