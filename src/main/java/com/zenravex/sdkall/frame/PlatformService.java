/*
 * Server-side operations that SdkRequestBase and its callbacks run against the platform. They
 * cover platform info at init, the login checks (requestInit from TargetSdkCallback.onLogin,
 * requestAccountLogin from verifyAccount), order creation and result reports for payments, role
 * submission, and release on destroy. Results return through ObjectResultListener callbacks;
 * submitRoleInfo takes no listener, so its outcome is not reported back.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.ChargeData2;
import com.zenravex.sdkall.frame.eneity.PayResult2;
import com.zenravex.sdkall.frame.eneity.PlatformInfo2;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;

public interface PlatformService
{
  public abstract void release();

  public abstract void requestAccountLogin(ArgsInfo argsInfo,
      PlatformInfo2 platformInfo, ObjectResultListener objectResultListener);

  public abstract void requestPayResult(PayResult2 payResult2,
      ObjectResultListener objectResultListener);

  public abstract void requestPay(PlatformInfo2 platformInfo,
      ChargeData2 chargeData2, ObjectResultListener objectResultListener);

  public abstract void requestPlatformInfo(PlatformInfo2 platformInfo,
      ObjectResultListener objectResultListener);

  public abstract void requestInit(PlatformInfo2 platformInfo,
      ObjectResultListener objectResultListener);

  public abstract void submitRoleInfo(RoleInfo roleInfo,
      PlatformInfo2 platformInfo);

}
