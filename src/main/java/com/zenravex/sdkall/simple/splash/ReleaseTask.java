package com.zenravex.sdkall.simple.splash;

import com.zenravex.sdkall.simple.floatwindow.FloatWindowManager;

/**
 * Runs on the UI thread from SplashChannel.sdkDestroy(); after it, sdkManager is null and must not be
 * used.
 */
class ReleaseTask implements Runnable
{
	final SplashChannel channel;

	ReleaseTask(SplashChannel splashChannel)
	{
		super();
		this.channel = splashChannel;
	}

	@Override
	public void run()
	{
		FloatWindowManager.getInstance(channel.context, channel.closeNotifier).dismiss();
		channel.sdkManager.recycle();
		channel.sdkManager = null;
	}
}
