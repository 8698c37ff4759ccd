package com.zenravex.sdkall.simple.splash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdkall.frame.SdkRequestBase;
import com.zenravex.sdkall.frame.config.DebugConfig;
import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SDKCallbackListener;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.util.ResUtil;
import com.zenravex.sdkall.simple.floatview.FloatViewListener;
import com.zenravex.sdkall.simple.floatview.FloatViewManager;

import java.util.List;

/**
 * Channel that shows splash images from resources before handing control to the caller; platform
 * id is fixed at 101 here and in CallbackHandler.
 */
public class SplashChannel extends SdkRequestBase {
	
	Context context;

	private String serverId;

	boolean paying;
	
	ZenraVexSDKManager sdkManager;
	
	FloatViewListener closeNotifier = new PauseNotifier(this);
	
	Handler handler = new CallbackHandler(this);
	
	DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

	/**
	 * The context must be an Activity: it is cast to Activity here and in several methods below.
	 */
	public SplashChannel(Context context) {
		super(context);
		this.context = context;
		
		DebugConfig.getInstance().setDebug(false);
		DebugConfig.getInstance().setVerbose(false);
		// 获取 SDK 管理器实例
		sdkManager = ZenraVexSDKManager.getInstance((Activity) context);
	}

	@Override
	public String getVersion() {
		return "1.1.5";
	}
	
	
	@Override
	public void submitRoleInfo(GameRoleInfo gameRoleInfo) {
		super.submitRoleInfo(gameRoleInfo);
		if (gameRoleInfo != null) {
			this.serverId = gameRoleInfo.getServerId();
		}
	}

	/**
	 * Without splash icons the callback's onExit fires at once; with them, onExit fires only when
	 * the splash dialog is dismissed, through DismissListener.
	 */
	@Override
	public void init(SDKInitInfo sdkInitInfo, OnSDKListener l) {
		// 初始化参数
		this.initInfo = sdkInitInfo;
		this.listener = l;
		sdkManager = ZenraVexSDKManager.getInstance((Activity)hostContext);
		
		List bList  = ResUtil.getSpalshIcon(hostContext);
		if(bList != null && bList.size()>0 ){
			try {
				prepareSplash();
				String time = ResUtil.getConfigValue(hostContext,"splashtime");
				// Default display time of 2500 when the "splashtime" config value is null or
				// empty; a non-numeric value throws and lands in the catch below.
				int sTime = 2500;
				if(time !=null && !"".equals(time)){
					sTime =Integer.parseInt(time);
				}
				SplashDialog s =new SplashDialog(hostContext, bList, sTime);
				
				s.setOnDismissListener(dismissListener);
				s.show();
				
			} catch (Exception e) {
				Log2.error(e.getMessage());
				// Any failure while preparing or showing the splash is reported through onPay with
				// code -12.
				getCallback().onPay("slapshError", -12);
			}
		}else{
			 getCallback().onExit();
		}
		
		
	}

	@Override
	public void login(SDKCallbackListener callbackListener) {
		sdkManager.showLoginView(handler, 1);
	}

	/**
	 * Sets paying and hides the float view before the payment screen opens; CallbackHandler case 3
	 * clears paying and shows it again.
	 */
	@Override
	public void startPayment(SDKPaymentInfo paymentInfo) {
		
		paying = true;
		// 隐藏悬浮按钮
		onPause((Activity) this.hostContext);
	
		// Pay type 0 passes 1 as the sixth argument to showPaymentView, every other type passes 0;
		// results come back to handler with what = 3.
		if (paymentInfo.getPayType() == 0) {
			
			sdkManager.showPaymentView("0", paymentInfo.getRoleId(),
					paymentInfo.getRoleName(),
					paymentInfo.getCallBackStr(), paymentInfo.getMoney(), 1,
					handler, 3,paymentInfo.getNoticeUrl());

		} else {

			sdkManager.showPaymentView("0", paymentInfo.getRoleId(),
					paymentInfo.getRoleName(),
					paymentInfo.getCallBackStr(), paymentInfo.getMoney(), 0,
					handler, 3,paymentInfo.getNoticeUrl());

		}
	}

	
	@Override
	public void init(SDKCallbackListener callbackListener) {
		// 无实现
	}

	@Override
	public void onResume(Activity activity) {
		// 显示悬浮框按钮
		Log2.log("onResume()~~~~~~~~~~");
		
		// The float view is shown only after a successful login has set the logged-in flag.
		if(isLoggedIn()){
			FloatViewManager.getInstance(hostContext, closeNotifier).show(hostContext, 0, 300);
		}
		
	}
	
	@Override
	public void notifyInit(SDKCallbackListener callbackListener) {
		callbackListener.onInit();
	}

	@Override
	public int getPlatformId() {
		return 101;
	}
	
	
	@Override
	public void onPause(Activity activity) {
		Log2.log("onPause()~~~~~~~~~~");
		
		if(isLoggedIn()){
			FloatViewManager.getInstance(hostContext, closeNotifier).hide();
		}
		// 隐藏悬浮窗
	
	}

	@Override
	public void exit(SDKCallbackListener callbackListener) {
		callbackListener.onLogout();
	}

	public void pay(SDKPaymentInfo paymentInfo, ChargeData chargeData,
			SDKCallbackListener l) {
		// 无需实现
	}

	@Override
	public boolean isExitSupported() {
		return false;
	}

	@Override
	public void showUserCenter() {
		ZenraVexSDKManager.getInstance((Activity) hostContext).showUserCenter();
	}
	

	/**
	 * The float view and SDK manager are torn down on the UI thread; super.release() runs right
	 * away, possibly before that task has run.
	 */
	@Override
	public void release() {
		
		Activity a= (Activity)this.hostContext;
		a.runOnUiThread(new ReleaseTask(this));
		

		super.release();
	}


}
