package com.zenravex.sdkall.frame.listener;

/**
 * Callback pair for work that only reports done or failed, with no result value.
 */
public interface TextResultListener {
	/**
	 * 完成
	 */
	public void onComplete();

	/**
	 * 错误
	 * 
	 * @param errorMsg
	 */
	public void onFailure(String errorMsg);

}
