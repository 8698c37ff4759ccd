package com.zenravex.sdkall.frame.listener;

/**
 * 
 * 对象返回
 */
public interface ObjectResultListener {

	/**
	 * 返回结果
	 * 
	 * @param object
	 * @param value
	 */
	public void onResult(Object object, int value);

	/**
	 * 失败
	 */
	public void onFail();

}
