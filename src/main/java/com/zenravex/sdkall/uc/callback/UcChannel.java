/*
 * Adapts the UC game SDK to the SdkRequestBase channel contract as platform 5. initTargetSdk
 * builds the GameParamInfo and starts UC init, whose result InitCallback reports; login goes to
 * UC, LoginCallback then triggers verifySession, and VerifyCallback reports the verified user and
 * creates the float button. Init, pay, login, logout and exit each store their listener in
 * callbackListener, while UC logout notices and verification results go through
 * getTargetSdkCallback. The float button is recreated on pause and shown on resume.
 */
package com.zenravex.sdkall.uc.callback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.zenravex.sdkall.frame.SdkRequestBase;
import com.zenravex.sdkall.frame.config.DebugConfig;
import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.SDKCallbackListener;
import com.zenravex.sdkall.frame.util.Log2;

import org.json.JSONObject;

/**
 * UC渠道
 */
public class UcChannel extends SdkRequestBase {
	
	String                  cachedOrderId = null;

	/**
	 * Set to a FloatButtonManager in the constructor, which hasFloatButton relies on when it
	 * casts; null after sdkDestroy.
	 */
	FloatButtonController   floatButtonController;
    
    /**
     * Overwritten by init, pay, login, logout and exit, so InitCallback reports to whichever
     * listener was stored last.
     */
    SDKCallbackListener     callbackListener;
    
    /**
     * Built by initTargetSdk; LoginCallback passes it to verifySession.
     */
    GameParamInfo           paramInfo;
    
    UCCallbackListener      logoutListener = new LogoutCallback(this);
    
    /**
     * Set true by InitCallback when UC init returns 0.
     */
    boolean                 initialized;
    
    
    
    
    
    public UcChannel(Context context) {
		super(context);
		
		floatButtonController = new FloatButtonManager(context);
		
		
	
		DebugConfig.getInstance().setDebug(false);
		DebugConfig.getInstance().setVerbose(false);
	
	}
    
    
    
    
    @Override
	public String getPlatformVersion() {
		return "3.5.3.1";
	}
    
	@Override
	public void showVipCenter(UCCallbackListener listener) {
		try {
			UCGameSDK.defaultSDK().enterUI(context, "vip", listener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sdkRoleInfo(GameRoleInfo gameRoleInfo) {
		super.sdkRoleInfo(gameRoleInfo);
		// Only role info of type 1 is submitted to UC as loginGameRole; any exception from
		// building the JSON or submitting it is swallowed, so the log line below is reached only
		// when the submit returned.
		if (gameRoleInfo != null && gameRoleInfo.getInfoType() == 1) {
			try {
				JSONObject object = new JSONObject();
				object.put("roleId", gameRoleInfo.getRoleId());
				object.put("roleName", gameRoleInfo.getRoleName());
				object.put("roleLevel", gameRoleInfo.getRoleLevel());
				object.put("zoneId", gameRoleInfo.getServerId());
				object.put("zoneName", gameRoleInfo.getServerName());
				UCGameSDK.defaultSDK().submitExtendData("loginGameRole", object);
				Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
			} catch (Exception e) {
			}
		}
	}


	/**
	 * cpId and gameId must parse as integers, and the server id is always 0. If initSDK itself
	 * fails, onInitFail fires with -12; success arrives later through InitCallback.
	 */
	@Override
    public void initTargetSdk(SDKCallbackListener l) {
		
		this.callbackListener = l;
		
    	paramInfo = new GameParamInfo();
		// Integer.valueOf runs outside the try, so a non-numeric cpId or gameId throws
		// NumberFormatException to the caller instead of reaching onInitFail.
		paramInfo.setCpId(Integer.valueOf(this.initInfo.cpId));
		paramInfo.setGameId(Integer.valueOf(this.initInfo.gameId));
		paramInfo.setServerId(0);
	

		try {
			
			final String serverId = getServerId();
			// server_id 为 "0" 时打开切换账号
			if(serverId !=null && serverId.equals("0")){
            
			paramInfo.setFeatureSwitch(new FeatureSwitch(true, true));
			
			Log2.log("打开切换账号");
			
			}else{
				paramInfo.setFeatureSwitch(new FeatureSwitch(true, false));

				Log2.log("关闭切换账号");
			}
			// The logout listener, login UI style and orientation are all configured before
			// initSDK is called.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
	        applyOrientation();
			UCGameSDK.defaultSDK().initSDK((Activity)this.context,UCLogLevel.DEBUG, false, paramInfo, new InitCallback(this));
		}catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			callbackListener.onInitFail("初始化失败", -12);
		}catch (Exception e) {
			e.printStackTrace();
			callbackListener.onInitFail("初始化失败", -12);
		}
        
    }
    
    
    private void applyOrientation()
	{
		UCGameSDK.defaultSDK().setOrientation(this.isLandscape() ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

	}
    
    
    
    /**
     * 构建UC支付参数
     */
    public Object buildPaymentInfo(SDKPaymentInfo paymentInfo,PlatformInfo orderInfo){
    	
    	PaymentInfo payInfo = new PaymentInfo();
		
    	// orderInfo must not be null; its orderId becomes the UC custom info.
    	Log2.log("orderId",""+orderInfo.orderId);

		payInfo.setAllowContinuousPay(false); // 是否允许续费
		payInfo.setCustomInfo(orderInfo.orderId);// 游戏开发商信息
		payInfo.setServerId(0);// 服务器ID
		payInfo.setRoleId(paymentInfo.getRoleId());// 用户角色ID
		payInfo.setRoleName(paymentInfo.getRoleName());// 用户角色名称

		payInfo.setNotifyUrl(paymentInfo.getNoticeUrl()); // 支付结果通知地址
		// Pay type 0 sends the requested money; any other pay type sends an amount of 0.
		if(paymentInfo.getPayType()==0){
			// 支付金额
			payInfo.setAmount(paymentInfo.getMoney());
		}else{
			// 支付金额
			payInfo.setAmount(0);
		}
		

		Log2.log("notifyUrl : "+paymentInfo.getNoticeUrl());
		Log2.log("UCPayInfo : "+payInfo.toString());
		return payInfo;
    }
    
    /**
     * Returns null when reading meta-data fails, including when there is no meta-data bundle; a
     * missing server_id key yields the string "null", since String.valueOf of a null Object gives
     * that. Example: an integer meta-data value 0 gives "0", which takes the first branch in
     * initTargetSdk.
     */
    public String getServerId(){
    	
        String serverId = null;   
        
        try   

        {  
        	
            ApplicationInfo appInfo = context.getPackageManager() 
            		.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);   
            serverId = String.valueOf(appInfo.metaData.get("server_id"));   
            Log2.log("serverId-------" + serverId); 

        }   
        
        catch (Exception e){
        	
            e.printStackTrace();   
            Log2.log("获取serverId \u51fa错");

        }
		
		return serverId;
        
    }



    @Override
    public void doPay(SDKPaymentInfo paymentInfo, PlatformInfo orderInfo,
	    SDKCallbackListener l) {
		this.callbackListener = l;
		Log2.log("produceDesc =  "+paymentInfo.getProductName());
		
		try {
			// Only UCCallbackListenerNullException becomes onPayFail with -36; other exceptions,
			// such as from a null orderInfo in buildPaymentInfo, propagate to the caller.
			UCGameSDK.defaultSDK().pay(context,(PaymentInfo)buildPaymentInfo(paymentInfo,orderInfo),new PaymentCallback(this));
		}catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			callbackListener.onPayFail("支付失败", -36);
		}
    }
    
    @Override
    public void loginTargetSdk(SDKCallbackListener callbackListener) {
    	
    	this.callbackListener = callbackListener;
    	try {
			UCGameSDK.defaultSDK().login((Activity)this.context, new LoginCallback(this,callbackListener));
		} catch (UCCallbackListenerNullException e) {
			// A login failure is reported through onLoginFail with -26, the same call
			// LoginCallback and VerifyCallback use.
			callbackListener.onLoginFail("登录失败",-26);
		}
    }

    protected void verifySession(GameParamInfo info) {
    	
    	ArgsInfo argsInfo = new ArgsInfo();
    	// The sid is read from UC at call time, after LoginCallback has seen code 0, and goes to
    	// verifyAccount with loginType "1".
    	argsInfo.sid = UCGameSDK.defaultSDK().getSid();
    	argsInfo.loginType = "1";
    	verifyAccount(argsInfo, new VerifyCallback(this));

	}

    @Override
    public void onActivityResumed(Activity activity) {
    	
    	if(this.isSdkReady() && this.floatButtonController != null){
    		 this.floatButtonController.showFloatButton(activity, 0);
       	     Log2.log("show///////.......................////////");
    	}
    }
    
    @Override
    public void logoutTargetSdk(SDKCallbackListener callbackListener) {
    	this.callbackListener = callbackListener;
    	// 销毁悬浮按钮
    	floatButtonController.destroyFloatButton((Activity)this.context);
    	// Success is reported right after posting the destroy task, without calling UC logout;
    	// logouts started from UC arrive through logoutListener instead.
    	this.callbackListener.onLogoutSuccess();
    }

	@Override
	public int getPlatformId() {
		return 5;
	}

    @Override
    public void onActivityPaused(Activity activity) {
    	if(this.isSdkReady() && this.floatButtonController != null){
		       // Both go through runOnUiThread on the manager's Activity, so the destroy task runs
		       // before the create task.
		       floatButtonController.destroyFloatButton(activity);
		       floatButtonController.createFloatButton();
    	}
    }

	@Override
	public void exitTargetSdk(SDKCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
        // Exit is left to UC, matching targetHandlesExit returning true; ExitCallback receives the
        // outcome.
        UCGameSDK.defaultSDK().exitSDK((Activity)context, new ExitCallback(this));
	}
	
	@Override
	public boolean targetHandlesExit() {
		return true;
	}
	
	@Override
	public void showUserCenter() {
		try{
			// Any exception is swallowed, so a failure to open the user center reports nothing.
			UCGameSDK.defaultSDK().enterUserCenter(context, new UserCenterCallback(this));
		}catch (Exception e) {
		}
	}

	@Override
	public void sdkDestroy() {
		// Resume and pause skip the float button once it is released here.
		this.floatButtonController = null;
		super.sdkDestroy();
	}

	/**
	 * True only after FloatButtonCreateListener has fired and while sdkDestroy has not cleared the
	 * controller.
	 */
	boolean hasFloatButton() {
		return floatButtonController != null && ((FloatButtonManager) floatButtonController).floatButtonCreated;
	}

}
