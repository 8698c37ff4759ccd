/*
 * Receives the platform info request made by SdkRequestBase.initPlatform. On success it stores the
 * returned info and its token refresh time on the owner, then calls startTargetSdk. On failure it
 * closes the loading dialog, marks the step failed and reports onInit(-11), the same code as the
 * no-network case.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.PlatformInfo2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.util.Log2;

class PlatformInfoCallback implements ObjectResultListener
{
  final SdkRequestBase owner;
  final OnSDKListener listener;

  PlatformInfoCallback(SdkRequestBase owner, OnSDKListener onSDKListener)
  {
    this.owner = owner;
    this.listener = onSDKListener;
  }

  public void onResult(Object obj, int statusCode)
  {
	// With the splash enabled, startTargetSdk only moves on once this flag is true, so the flag is
	// set before that call.
	this.owner.platformInfoLoaded = true;
    this.owner.platformInfo = (PlatformInfo2)obj;
    this.owner.saveTokenRefreshTime(owner.platformInfo.refreshTime);
    this.owner.startTargetSdk();
  }

  public void onFail()
  {
    Log2.debug( "get PlatformInfo fail beacuse network");
    this.owner.dismissDialog();
    this.owner.platformInfoFailed = true;
    this.listener.onInit(-11);
  }
}
