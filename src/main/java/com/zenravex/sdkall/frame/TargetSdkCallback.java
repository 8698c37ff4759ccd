/*
 * Single SDKCallbackListener that every channel hook of SdkRequestBase reports to. Each method
 * updates the owner's flags or platform state, then posts a Runnable to the owner's current
 * Activity, so the game's OnSDKListener is called on the UI thread. The login, logout and init
 * failure methods reject status 0 with IllegalArgumentException. Pay outcomes are also reported to
 * the platform with the stored order id and payment id 22.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.eneity.PayResult2;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.SDKCallbackListener;
import com.zenravex.sdkall.frame.util.Log2;

class TargetSdkCallback implements SDKCallbackListener
{
  final SdkRequestBase owner;

  TargetSdkCallback(SdkRequestBase owner)
  {
    this.owner = owner;
  }

  public void onLogoutSuccess()
  {
	  Log2.debug( "註銷成功");
    this.owner.sdkReady = false;
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new LogoutClearRunnable(this));
  }

  public void onLogin(CallbackInfo callInfo)
  {
	  Log2.debug("login targetsdk success ");
    if (callInfo == null)
    {
      this.owner.sdkListener.onLogin("logincall is null", -23);
      return;
    }
    // A null or empty user id fails with -24 before any platform request.
    if (callInfo.userId == null || "".equals(callInfo.userId))
    {
      this.owner.sdkListener.onLogin("userid is null ", -24);
      return;
    }
    // The channel identity is written into the shared platform info before requestInit sends it.
    this.owner.platformInfo.platformUsername = callInfo.userName;
    this.owner.platformInfo.platformUserId = callInfo.userId;
    this.owner.showLoading("登录中...");
    this.owner.platformService.requestInit(this.owner.platformInfo, new LoginCallback(this, callInfo));
  }

  public void onPaySuccess(String sdkOrderId)
  {
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new PaySuccessRunnable(this));
    PayResult2 payResult = new PayResult2();
    payResult.orderStatus = 1;
    payResult.orderDescr = "支付流程完成";
    // Reads the order stored by payWithOrder; the game is told first, then the platform report
    // follows.
    payResult.orderId = this.owner.orderInfo.orderId;
    payResult.paymentId = 22;
    payResult.sdkOrderId = sdkOrderId;
    this.owner.reportPayResult(payResult);
    // The resume here pairs with the pause done in payWithOrder before the channel payment.
    this.owner.updateActivity((Activity)this.owner.context, true);
  }

  public void onPayFail(String info, int statusCode)
  {
    Log2.debug("pay fial by targetSDk: statusCode =" + statusCode);
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new PayFailRunnable(this, statusCode));
    PayResult2 payResult = new PayResult2();
    payResult.orderStatus = 0;
    payResult.orderDescr = "支付失敗";
    payResult.orderId = this.owner.orderInfo.orderId;
    payResult.paymentId = 22;
    this.owner.reportPayResult(payResult);
    this.owner.updateActivity((Activity)this.owner.context, true);
  }

  public void onInitSuccess()
  {
	Log2.debug("Targetsdk init Success");
    // With the splash disabled, sdkInit never showed it, so it is tried here; showSplash will not
    // restart the init from this path.
    if (!this.owner.splashEnabled)
      this.owner.showSplash();
    this.owner.targetSdkInited = true;
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new InitSuccessRunnable(this));
  }

  public void onLogoutFail(String info, int statusCode)
  {
	  Log2.debug("註銷失敗  statusCode = " + statusCode);
    if (statusCode == 0)
      throw new IllegalArgumentException("失败状态码不符合");
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new LogoutRunnable(this, statusCode));
  }

  public void onExitSuccess()
  {
	  Log2.debug("退出sdk成功");
    this.owner.sdkReady = false;
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new ExitSuccessRunnable(this));
  }

  public void onLoginFail(String info, int status)
  {
    if (status == 0)
      throw new IllegalArgumentException("失败状态码不符合");
    Activity ctx = (Activity)this.owner.context;
    ctx.runOnUiThread(new LoginRunnable(this, info, status));
  }

  public void onInitFail(String info, int statusCode)
  {
    Log2.debug("Targetsdk init Fail");
    // Cleared before the status check, so even a rejected status of 0 leaves the init marked as
    // failed.
    this.owner.targetSdkInited = false;
    if (statusCode == 0)
      throw new IllegalArgumentException("失败状态码不符合");
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new InitRunnable(this, statusCode));
  }

  public void onExitCancel(String info, int statusCode)
  {
	Log2.debug("並未退出SDK-----");
    Activity window = (Activity)this.owner.context;
    window.runOnUiThread(new ExitRunnable(this, statusCode));
  }
}
