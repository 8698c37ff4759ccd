package com.zenravex.sdkall.simple.splash;

import com.zenravex.sdkall.simple.floatwindow.FloatWindowListener;

/**
 * Float window listener; a tap on its button logs out, as the logout button does.
 */
class PauseNotifier implements FloatWindowListener
{
	final SplashChannel owner;

	PauseNotifier(SplashChannel splashChannel)
	{
		super();
		this.owner = splashChannel;
	}

	@Override
	public void onClick()
	{
		owner.sdkLogout();
	}
}
