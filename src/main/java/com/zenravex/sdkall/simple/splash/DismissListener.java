package com.zenravex.sdkall.simple.splash;

import android.content.DialogInterface;

import com.zenravex.sdkall.frame.util.Log2;

/**
 * Dismissing the splash dialog is the signal that lets the caller continue, through onInitSuccess.
 */
class DismissListener implements DialogInterface.OnDismissListener
{
	final SplashChannel owner;

	DismissListener(SplashChannel splashChannel)
	{
		super();
		this.owner = splashChannel;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		Log2.log("spalshListener----------onDismiss");
		owner.getTargetSdkCallback().onInitSuccess();
	}
}
