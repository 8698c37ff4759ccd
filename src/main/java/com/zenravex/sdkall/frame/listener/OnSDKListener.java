package com.zenravex.sdkall.frame.listener;

/**
 * 游戏方的回调，code 为 0 表示成功
 */
public interface OnSDKListener {

	/**
	 * For every callback here, any code other than 0 reports a failure.
	 */
	public void onInit(int code);

	/**
	 * @param obj 成功时为 CallbackInfo，失败时为描述或 null
	 */
	public void onLogin(Object obj, int code);

	public void onLogout(int code);

	public void onPay(int code);

	public void onExit(int code);
}
