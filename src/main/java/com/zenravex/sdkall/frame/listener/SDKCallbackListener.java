package com.zenravex.sdkall.frame.listener;

import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;

/**
 * 
 * SDK的回调函数
 */
public interface SDKCallbackListener {
	/**
	 * Callback set the SDK drives across init, login, logout, pay, role update and exit.
	 */
	public void onInit();

	/**
	 * 返回登录信息
	 * 
	 * @param callbackInfo
	 */
	public void onLogin(CallbackInfo callbackInfo);

	/**
	 * 注销回调
	 */
	public void onLogout();

	/**
	 * 支付通知
	 * 
	 * @param result
	 */
	public void onPay(String msg, int result);

	/**
	 * 游戏扩展信息更新通知
	 * 
	 * @param result
	 */
	public void onRoleUpdate(String msg, int result);

	/**
	 * 发布渠道支付通知
	 * 
	 * @param result
	 */
	public void onPayResult(String msg, int result);

	/**
	 * 发布渠道退出游戏通知
	 */
	public void onExit();

	/**
	 * 通知信息
	 * 
	 * @param msg
	 */
	public void onMessage(String msg);

	
	/**
	 * 错误信息
	 * 
	 * @param msg
	 */
	public void onError(String msg, int result);
	
	/**
	 * The int result travels with the message as in onPay and onError.
	 */
	public void onNotify(String msg, int result);
}
