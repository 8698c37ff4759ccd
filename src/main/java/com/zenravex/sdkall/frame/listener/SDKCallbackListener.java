package com.zenravex.sdkall.frame.listener;

import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;

/**
 * 
 * SDK的回调函数
 */
public interface SDKCallbackListener {
	/**
	 * Callback set the channel drives across init, login, logout, pay and exit. The method names
	 * do not name the event they carry: each comment below says which one it is.
	 *
	 * 注销成功
	 */
	public void onInit();

	/**
	 * 返回登录信息
	 * 
	 * @param callbackInfo
	 */
	public void onLogin(CallbackInfo callbackInfo);

	/**
	 * 退出成功
	 */
	public void onLogout();

	/**
	 * 支付失败
	 * 
	 * @param result 失败状态码
	 */
	public void onPay(String msg, int result);

	/**
	 * 注销失败
	 * 
	 * @param result 失败状态码
	 */
	public void onRoleUpdate(String msg, int result);

	/**
	 * 登录失败
	 * 
	 * @param result 失败状态码
	 */
	public void onPayResult(String msg, int result);

	/**
	 * 初始化成功
	 */
	public void onExit();

	/**
	 * 支付成功
	 * 
	 * @param msg 渠道的订单号
	 */
	public void onMessage(String msg);

	
	/**
	 * 初始化失败
	 * 
	 * @param msg
	 */
	public void onError(String msg, int result);
	
	/**
	 * 未退出（取消退出），result 为状态码
	 */
	public void onNotify(String msg, int result);
}
