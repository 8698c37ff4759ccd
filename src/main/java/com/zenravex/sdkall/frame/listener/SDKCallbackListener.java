package com.zenravex.sdkall.frame.listener;

import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;

/**
 * 
 * SDK的回调函数
 */
public interface SDKCallbackListener {
	/**
	 * Callback set the channel drives across init, login, logout, pay and exit.
	 *
	 * 注销成功
	 */
	public void onLogoutSuccess();

	/**
	 * 返回登录信息
	 * 
	 * @param callbackInfo
	 */
	public void onLogin(CallbackInfo callbackInfo);

	/**
	 * 退出成功
	 */
	public void onExitSuccess();

	/**
	 * 支付失败
	 * 
	 * @param result 失败状态码
	 */
	public void onPayFail(String msg, int result);

	/**
	 * 注销失败
	 * 
	 * @param result 失败状态码
	 */
	public void onLogoutFail(String msg, int result);

	/**
	 * 登录失败
	 * 
	 * @param result 失败状态码
	 */
	public void onLoginFail(String msg, int result);

	/**
	 * 初始化成功
	 */
	public void onInitSuccess();

	/**
	 * 支付成功
	 * 
	 * @param sdkOrderId 渠道的订单号
	 */
	public void onPaySuccess(String sdkOrderId);

	
	/**
	 * 初始化失败
	 * 
	 * @param msg
	 */
	public void onInitFail(String msg, int result);
	
	/**
	 * 未退出（取消退出），result 为状态码
	 */
	public void onExitCancel(String msg, int result);
}
