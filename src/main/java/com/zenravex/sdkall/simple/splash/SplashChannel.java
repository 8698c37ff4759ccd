/*
 * Adapts the ZenraVex SDK to the SdkRequestBase channel contract as platform 101. Init may show a
 * splash dialog whose dismissal reports success, while login and payment open the SDK's own views
 * with a CallbackHandler that reports results back through sdkListener. The float window is shown
 * on resume and hidden on pause only after a successful login has made the channel ready. Logout
 * and exit succeed at once, and destroy releases the SDK manager on the UI thread.
 */
package com.zenravex.sdkall.simple.splash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdkall.frame.SdkRequestBase;
import com.zenravex.sdkall.frame.config.DebugConfig;
import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SDKCallbackListener;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.util.SplashUtil;
import com.zenravex.sdkall.simple.floatwindow.FloatWindowListener;
import com.zenravex.sdkall.simple.floatwindow.FloatWindowManager;

import java.util.List;

public class SplashChannel extends SdkRequestBase {

	/**
	 * Stays null until sdkRoleInfo receives a non-null role; startPayment passes whatever is
	 * stored to the payment view.
	 */
	private String serverId;

	/**
	 * True from startPayment until CallbackHandler handles the payment result.
	 */
	boolean paying;
	
	ZenraVexSDKManager sdkManager;
	
	FloatWindowListener closeNotifier = new PauseNotifier(this);
	
	/**
	 * Created in a field initializer, so it binds to the constructing thread's Looper;
	 * loginTargetSdk and startPayment hand it to the SDK with codes 1 and 3.
	 */
	Handler handler = new CallbackHandler(this);
	
	DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

	/**
	 * The context must be an Activity, since it is cast to one here and in the SDK calls below;
	 * anything else throws ClassCastException.
	 */
	public SplashChannel(Context context) {
		super(context);
		
		DebugConfig.getInstance().setDebug(false);
		DebugConfig.getInstance().setVerbose(false);
		// 获取 SDK 管理器实例
		sdkManager = ZenraVexSDKManager.getInstance((Activity) context);
	}

	@Override
	public String getPlatformVersion() {
		return "1.1.5";
	}
	
	
	@Override
	public void sdkRoleInfo(GameRoleInfo gameRoleInfo) {
		super.sdkRoleInfo(gameRoleInfo);
		if (gameRoleInfo != null) {
			this.serverId = gameRoleInfo.getServerId();
		}
	}

	/**
	 * Without splash icons the callback's onInitSuccess fires at once; with them, it fires only when
	 * the splash dialog is dismissed, through DismissListener.
	 */
	@Override
	public void sdkInit(SDKInitInfo sdkInitInfo, OnSDKListener l) {
		// 初始化参数
		this.initInfo = sdkInitInfo;
		this.sdkListener = l;
		sdkManager = ZenraVexSDKManager.getInstance((Activity)context);
		
		List bList  = SplashUtil.getSplashImages(context);
		if(bList != null && bList.size()>0 ){
			try {
				prepareSplash();
				String time = SplashUtil.getString(context,"splashtime");
				// Example: a splashtime of "3000" shows the splash for 3000, a missing or empty
				// value keeps 2500, and a non-numeric value throws NumberFormatException, caught
				// below as an init failure.
				int sTime = 2500;
				if(time !=null && !"".equals(time)){
					sTime =Integer.parseInt(time);
				}
				SplashDialog splashDialog =new SplashDialog(context, bList, sTime);
				
				splashDialog.setOnDismissListener(dismissListener);
				splashDialog.show();
				
			} catch (Exception e) {
				Log2.error(e.getMessage());
				// Any failure while preparing or showing the splash is an init failure, code -12.
				getTargetSdkCallback().onInitFail("slapshError", -12);
			}
		}else{
			 getTargetSdkCallback().onInitSuccess();
		}
		
		
	}

	@Override
	public void loginTargetSdk(SDKCallbackListener callbackListener) {
		sdkManager.showLoginView(handler, 1);
	}

	@Override
	public void startPayment(SDKPaymentInfo paymentInfo) {
		
		paying = true;
		// 隐藏悬浮按钮
		onPause((Activity) this.context);
	
		// Pay type 0 passes 1 to the SDK and any other pay type passes 0; the result comes back as
		// message 3 on handler, where CallbackHandler clears paying and resumes the float window.
		if (paymentInfo.getPayType() == 0) {
			
			sdkManager.showPaymentView(serverId, paymentInfo.getRoleId(),
					paymentInfo.getRoleName(),
					paymentInfo.getCallBackStr(), paymentInfo.getMoney(), 1,
					handler, 3,paymentInfo.getNoticeUrl());

		} else {

			sdkManager.showPaymentView(serverId, paymentInfo.getRoleId(),
					paymentInfo.getRoleName(),
					paymentInfo.getCallBackStr(), paymentInfo.getMoney(), 0,
					handler, 3,paymentInfo.getNoticeUrl());

		}
	}

	
	@Override
	public void initTargetSdk(SDKCallbackListener callbackListener) {
		// 无实现
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// 显示悬浮框按钮
		Log2.log("onResume()~~~~~~~~~~");
		
		if(isSdkReady()){
			FloatWindowManager.getInstance(context, closeNotifier).show(context, 0, 300);
		}
		
	}
	
	@Override
	public void logoutTargetSdk(SDKCallbackListener callbackListener) {
		// 注销后隐藏悬浮框
		FloatWindowManager.getInstance(context, closeNotifier).dismiss();
		// Success is reported at once, without a call into the ZenraVex SDK.
		callbackListener.onLogoutSuccess();
	}

	@Override
	public int getPlatformId() {
		return 101;
	}
	
	
	@Override
	public void onActivityPaused(Activity activity) {
		Log2.log("onPause()~~~~~~~~~~");
		
		if(isSdkReady()){
			FloatWindowManager.getInstance(context, closeNotifier).dismiss();
		}
		// 隐藏悬浮窗
	
	}

	@Override
	public void exitTargetSdk(SDKCallbackListener callbackListener) {
		callbackListener.onExitSuccess();
	}

	@Override
	public void doPay(SDKPaymentInfo paymentInfo, PlatformInfo orderInfo,
			SDKCallbackListener l) {
		// 无需实现
	}

	@Override
	public boolean targetHandlesExit() {
		return false;
	}

	@Override
	public void showUserCenter() {
		ZenraVexSDKManager.getInstance((Activity) context).showUserCenter();
	}
	

	/**
	 * The float window and SDK manager are torn down on the UI thread; super.sdkDestroy() runs
	 * right away, possibly before that task has run.
	 */
	@Override
	public void sdkDestroy() {
		
		Activity activity= (Activity)this.context;
		activity.runOnUiThread(new ReleaseTask(this));
		

		super.sdkDestroy();
	}


}
