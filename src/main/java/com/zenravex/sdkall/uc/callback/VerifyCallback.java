package com.zenravex.sdkall.uc.callback;

import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.Result2;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.util.Log2;

/**
 * Verification failure goes out as onLoginFail with -26. A successful result reports onLogin and
 * then creates the float button.
 */
class VerifyCallback implements ObjectResultListener
{
	final UcChannel owner;

	VerifyCallback(UcChannel channel)
	{
		super();
		this.owner = channel;
	}

	@Override
	public void onFail() {
		owner.getTargetSdkCallback().onLoginFail("登录验证失败", -26);
	}
	@Override
	public void onResult(Object result, int statuscode) {
		
		Result2 result2 = (Result2)result;
		
		ArgsInfo loginInfo = null;
	    // A null result leaves loginInfo null, which the check below reports once.
	    if (result2 != null) {
			Log2.log("result",result2.toString());
			loginInfo = result2.argsInfo;

		}
	    if (loginInfo == null) {
	    	owner.getTargetSdkCallback().onLoginFail("登录验证失败", -26);
		}else{
			CallbackInfo callbackInfo = new CallbackInfo();
			callbackInfo.userId   = loginInfo.userId;
			callbackInfo.userName = loginInfo.userName;
			Log2.log("--------------UserID = "+loginInfo.userId);
			Log2.log("--------------userName = "+loginInfo.userName);
			owner.getTargetSdkCallback().onLogin(callbackInfo);
			owner.floatButtonController.createFloatButton();
			Log2.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>Login success");
		}
	}
}
