/*
 * Contract for a channel implementation: one method per SDK action plus the activity lifecycle
 * hooks, each of which receives the Activity it fires for.
 */
package com.zenravex.sdkall.frame.request;

import android.app.Activity;
import android.content.Intent;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

/**
 * 渠道请求接口，IXXwanSdkAllManager 的每个调用都转给它
 */
public interface SdkRequest {

	/**
	 * sdkLogin, sdkLogout, sdkPay and sdkExit return void and take no callback, so the listener
	 * given here is the only route in this interface for their outcomes.
	 */
	public void sdkInit(SDKInitInfo initInfo, OnSDKListener listener);

	public void sdkLogin();

	public void enterUI(UCCallbackListener<String> listener);

	public void showUserCenter();

	public void sdkLogout();

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public void onNewIntent(Activity activity, Intent intent);

	public void onPause(Activity activity);

	public void onResume(Activity activity);

	public void onStart(Activity activity);

	public void onStop(Activity activity);

	public void sdkDestroy();

	public void sdkExit();

	public void sdkPay(SDKPaymentInfo payInfo);

	public void sdkRoleInfo(GameRoleInfo roleInfo);
}
