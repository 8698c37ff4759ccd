package com.zenravex.sdkall.simple.splash;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo2;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.util.Log2;

/**
 * Turns login (what = 1) and payment (what = 3) results from the SDK manager into channel
 * callbacks.
 */
class CallbackHandler extends Handler
{
	final SplashChannel channel;

	CallbackHandler(SplashChannel channel2)
	{
		super();
		this.channel = channel2;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{

			// Login messages with a null obj are ignored with no callback at all.
			case 1:
				if (msg.obj != null)
				{

					LoginCallbackInfo info = (LoginCallbackInfo) msg.obj;

					CallbackInfo c = new CallbackInfo();
					c.sign = info.sign;
					c.statusCode = info.statusCode;
					c.timestamp = info.timestamp;
					c.userName = info.userName;
					// userId is filled from userName as well.
					c.userId = info.userName;
					c.platfromId = 101;
					
					PlatformInfo2 n = new PlatformInfo2();
					PackageManager manager = channel.context.getPackageManager();
					try
					{
						// If the package is not found, n.appId stays unset and the login
						// continues; a missing metadata bundle would throw a NullPointerException
						// instead.
						ApplicationInfo info2 = manager.getApplicationInfo(channel.context.getPackageName(), PackageManager.GET_META_DATA);
						Bundle meta2 = info2.metaData;
						Log2.log("appid----------" + meta2.getInt("ZENRAVEX_GAME_ID"));
						n.appId = String.valueOf(meta2.getInt("ZENRAVEX_GAME_ID"));
						
					} catch (PackageManager.NameNotFoundException e)
					{
						e.printStackTrace();
					}
					n.platformId = 101;
					n.platformUserId = info.userName;
					n.platformUsername = info.userName;
					Log2.log("platformInfo---------" + n.toString());
					// 存储平台信息
					channel.setPlatformInfo(n);

					// A nonzero status is forwarded unchanged; only status 0 marks the channel
					// logged in and shows the float view.
					if (info.statusCode != 0)
					{

						channel.sdkListener.onLogin(c, info.statusCode);

					} else
					{

						channel.sdkListener.onLogin(c, 0);
						
						channel.setSdkReady(true);
						channel.onResume((Activity) channel.context);// 登录成功后显示悬浮框
						
					}
				}

				break;

			// Payment always ends with paying cleared and the float view shown again, whatever the
			// result.
			case 3:// 支付结果
				channel.paying = false;
				channel.onResume((Activity)channel.context);
				if (msg.obj != null)
				{
					PaymentCallbackInfo payResult = (PaymentCallbackInfo) msg.obj;

					// A status of 0 is reported as -36 and any other status as 0; a null result is
					// also reported as 0.
					if (payResult.statusCode == 0 )
					{
						// 设置支付错误码
						
						channel.sdkListener.onPay(-36);
					} else
					{
						channel.sdkListener.onPay(0);
					}

				} else
				{
					
					channel.sdkListener.onPay(0);
				}
				
				break;
		}
	}
}
