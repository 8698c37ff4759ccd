package com.zenravex.sdkall.uc.callback;

import android.app.Activity;

/**
 * Float button operations; implementations may defer the work to the UI thread.
 */
public  interface FloatButtonController {

	/**
	 * 创建悬浮图标
	 */
	public abstract void createFloatButton();

	/**
	 * 摧毁悬浮按钮
	 * @param activity 
	 */
	public abstract void destroyFloatButton(Activity activity);
	
	/**
	 * 显示悬浮按钮
	 * @param activity
	 * @param xPoint
	 */
	public abstract void showFloatButton(Activity activity, int xPoint);
}
