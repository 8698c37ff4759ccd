/*
 * Handles the UC SDK login result: failures go to the listener given at construction, while code 0
 * starts server-side session verification, whose outcome VerifyCallback reports.
 */
package com.zenravex.sdkall.uc.callback;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.listener.SDKCallbackListener;
import com.zenravex.sdkall.frame.util.Log2;

class LoginCallback implements UCCallbackListener
{
	final UcChannel owner;
	final SDKCallbackListener listener;

	LoginCallback(UcChannel channel, SDKCallbackListener callbackListener)
	{
		super();
		this.owner = channel;
		this.listener = callbackListener;
	}

	public void onLoginResult(int code, String msg)
	{
		// Codes -600 and -10 both become onLoginFail with -26; any code not listed reports
		// nothing.
		switch (code)
		{
			case -600:
				Log2.log("登录界面退出----------------->");
				listener.onLoginFail("", -26);
				break;
			case -10:
				Log2.log("初始化出错");
				listener.onLoginFail("登录失败", -26);
				break;
			case 0:
				Log2.log("登录成功");
				owner.verifySession(owner.paramInfo);

				break;
		}
	}

	@Override
	public void callback(int stausCode, Object obj)
	{
		this.onLoginResult(stausCode, (String) obj);
	}
}
