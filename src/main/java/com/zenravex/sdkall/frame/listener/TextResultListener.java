package com.zenravex.sdkall.frame.listener;

/**
 * Callback pair for a request: the reply text, or a failure with no reply.
 */
public interface TextResultListener {
	/**
	 * 失败
	 */
	public void onFail();

	/**
	 * 回复
	 * 
	 * @param response
	 */
	public void onResponse(String response);

}
