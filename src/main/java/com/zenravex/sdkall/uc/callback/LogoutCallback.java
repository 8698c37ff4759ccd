/*
 * Registered in UcChannel.initTargetSdk as the UC SDK's logout notify listener; it maps logout
 * codes onto the channel's target SDK callback.
 */
package com.zenravex.sdkall.uc.callback;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * Logout code 0 reports onLogoutSuccess; -2, -10 and -11 report onLogoutFail with -1; any other
 * code is ignored.
 */
class LogoutCallback implements UCCallbackListener
{
	final UcChannel owner;

	LogoutCallback(UcChannel channel)
	{
		super();
		this.owner = channel;
	}

	public void onLogoutResult(int code, String msg)
	{
		switch (code)
		{
			case 0:
				owner.getTargetSdkCallback().onLogoutSuccess();
				break;
			case -2:
				owner.getTargetSdkCallback().onLogoutFail("注销失败", -1);
				break;
			case -10:
				owner.getTargetSdkCallback().onLogoutFail("未初始化，注销失败",-1);
				break;
			case -11:
				owner.getTargetSdkCallback().onLogoutFail("未登录，注销失败",-1);
				break;
		}
	}

	@Override
	public void callback(int stausCode, Object obj)
	{
		// obj must be a String or null, or the cast throws ClassCastException.
		this.onLogoutResult(stausCode, (String) obj);
	}
}
