/*
 * Posted to the UI thread by TargetSdkCallback.onPayFail; passes the channel's failure status
 * unchanged to the game's onPay.
 */
package com.zenravex.sdkall.frame;

class PayFailRunnable implements Runnable
{
  final TargetSdkCallback callback;
  final int code;

  PayFailRunnable(TargetSdkCallback callback, int statusCode)
  {
    this.callback = callback;
    this.code = statusCode;
  }

  public void run()
  {
    this.callback.owner.sdkListener.onPay(this.code);
  }
}
