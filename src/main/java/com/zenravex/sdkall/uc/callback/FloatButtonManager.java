/*
 * Implements FloatButtonController by posting each UC SDK float button call to the UI thread as a
 * Runnable task. The context must be an Activity, since create and destroy cast it to call
 * runOnUiThread.
 */
package com.zenravex.sdkall.uc.callback;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.zenravex.sdkall.frame.util.Log2;

public class FloatButtonManager implements FloatButtonController {
	
	
	/**
	 * Set true by FloatButtonCreateListener and read by UcChannel.hasFloatButton.
	 */
	boolean                    floatButtonCreated;

	Context context;
	
	
	public FloatButtonManager(Context context) {
		super();
		this.context = context;
		
	}


	/*
	 * (non-Javadoc)
	 * @see com.zenravex.sdkall.uc.callback.FloatButtonController#createFloatButton()
	 */
	@Override
	public void createFloatButton(){
		((Activity)context).runOnUiThread(new CreateFloatButtonTask(this));
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenravex.sdkall.uc.callback.FloatButtonController#destroyFloatButton(android.app.Activity)
	 */
	@Override
	public void destroyFloatButton(Activity activity){
		
		((Activity)context).runOnUiThread(new DestroyFloatButtonTask(this,activity));
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenravex.sdkall.uc.callback.FloatButtonController#showFloatButton(android.app.Activity, int)
	 */
	@Override
	public void showFloatButton(Activity activity,int xPoint){
		// Example: a 1080 by 1920 display posts a task holding 1080 and 1920, which asks the SDK
		// for the button at 1080, 960.
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int screenWidth  = displayMetrics.widthPixels;
		int screenHeight  = displayMetrics.heightPixels;
		Log2.log("显示悬浮图标 ----------screenHeight = "+screenHeight);
		activity.runOnUiThread(new ShowFloatButtonTask(this,activity,screenWidth, screenHeight));
	}
	
	
	
	

}
