package com.zenravex.sdkall.simple.splash;

import com.zenravex.sdkall.simple.floatview.FloatViewManager;

/**
 * Runs on the UI thread from SplashChannel.release(); after it, sdkManager is null and must not be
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
		FloatViewManager.getInstance(channel.hostContext, channel.closeNotifier).hide();
		channel.sdkManager.recycle();
		channel.sdkManager = null;
	}
}
