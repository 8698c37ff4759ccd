package com.zenravex.sdkall.simple.splash;

import com.zenravex.sdkall.simple.floatview.FloatViewListener;

/**
 * Float view close listener; closing the float view reports onInit to the channel's callback.
 */
class PauseNotifier implements FloatViewListener
{
	final SplashChannel owner;

	PauseNotifier(SplashChannel splashChannel)
	{
		super();
		this.owner = splashChannel;
	}

	@Override
	public void onClose()
	{
		owner.getCallback().onInit();
	}
}
