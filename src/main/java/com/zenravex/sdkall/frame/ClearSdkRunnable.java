/*
 * Runs on the UI thread from SdkRequestBase.sdkDestroy and resets the owner's session. It nulls
 * the listener, platform info and order, closes and drops the loading dialog, releases the
 * platform service and clears both readiness flags.
 */
package com.zenravex.sdkall.frame;

class ClearSdkRunnable implements Runnable
{
  final SdkRequestBase owner;

  ClearSdkRunnable(SdkRequestBase owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    this.owner.sdkListener = null;
    this.owner.platformInfo = null;
    if (this.owner.loadingDialog != null)
    {
      if (this.owner.loadingDialog.isShowing())
      {
        this.owner.loadingDialog.dismiss();
        this.owner.loadingDialog.cancel();
      }
    }
    this.owner.loadingDialog = null;
    if (this.owner.platformService != null)
    {
      this.owner.platformService.release();
    }
    this.owner.targetSdkInited = false;
    this.owner.sdkReady = false;
    this.owner.orderInfo = null;
  }
}
