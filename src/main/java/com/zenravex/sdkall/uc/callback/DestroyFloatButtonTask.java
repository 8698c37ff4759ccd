/*
 * Posted to the UI thread by FloatButtonManager.destroyFloatButton; removes the UC SDK float
 * button from the activity given there, which can differ from the manager's context.
 */
package com.zenravex.sdkall.uc.callback;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSDK;

class DestroyFloatButtonTask implements Runnable
{
	
	final FloatButtonManager manager;
	
	final Activity activity;
	
	DestroyFloatButtonTask(FloatButtonManager manager,
			Activity activity )
	{
		super();
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		UCGameSDK.defaultSDK().destoryFloatButton(activity);
	}
}
