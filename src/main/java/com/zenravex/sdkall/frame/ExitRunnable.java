package com.zenravex.sdkall.frame;

/**
 * Passes the status from onExitCancel on to onExit unchanged.
 */
class ExitRunnable implements Runnable
{
  final TargetSdkCallback callback;
  final int code;

  ExitRunnable(TargetSdkCallback callback, int code)
  {
    this.callback = callback;
    this.code = code;
  }

  public void run()
  {
	
	  callback.owner.sdkListener.onExit(code);
  }
}
