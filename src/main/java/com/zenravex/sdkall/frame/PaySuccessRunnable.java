/*
 * Posted to the UI thread by TargetSdkCallback.onPaySuccess; reports success to the game as
 * onPay(0).
 */
package com.zenravex.sdkall.frame;

class PaySuccessRunnable implements Runnable
{
  final TargetSdkCallback callback;

  PaySuccessRunnable(TargetSdkCallback callback)
  {
    this.callback = callback;
  }

  public void run()
  {
    this.callback.owner.sdkListener.onPay(0);
  }
}
