/*
 * Turns results that the ZenraVex SDK posts to a Handler into SplashChannel callbacks: message
 * what 1 carries a LoginCallbackInfo and what 3 a PaymentCallbackInfo, matching the codes
 * SplashChannel passes to showLoginView and showPaymentView. A login result first stores a
 * PlatformInfo2 built from the user name and the ZENRAVEX_GAME_ID meta-data, then reports onLogin,
 * and only status 0 marks the channel ready and shows the float window.
 */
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

class CallbackHandler extends Handler
{
	final SplashChannel channel;

	CallbackHandler(SplashChannel channel)
	{
		// The no-argument Handler constructor binds to the Looper of the constructing thread, so
		// SplashChannel, which creates this in a field initializer, must be built on a thread that
		// has one, and messages are handled there.
		super();
		this.channel = channel;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{

			case 1:
				if (msg.obj != null)
				{

					LoginCallbackInfo info = (LoginCallbackInfo) msg.obj;

					CallbackInfo callbackInfo = new CallbackInfo();
					callbackInfo.sign = info.sign;
					callbackInfo.statusCode = info.statusCode;
					callbackInfo.timestamp = info.timestamp;
					callbackInfo.userName = info.userName;
					callbackInfo.userId = info.userName;
					callbackInfo.platfromId = 101;
					
					PlatformInfo2 platformInfo = new PlatformInfo2();
					PackageManager manager = channel.context.getPackageManager();
					try
					{
						// If the package is not found, platformInfo.appId stays unset and the login
						// continues; a missing metadata bundle would throw a NullPointerException
						// instead.
						ApplicationInfo appInfo = manager.getApplicationInfo(channel.context.getPackageName(), PackageManager.GET_META_DATA);
						Bundle metaData = appInfo.metaData;
						Log2.log("appid----------" + metaData.getInt("ZENRAVEX_GAME_ID"));
						platformInfo.appId = String.valueOf(metaData.getInt("ZENRAVEX_GAME_ID"));
						
					} catch (PackageManager.NameNotFoundException e)
					{
						e.printStackTrace();
					}
					platformInfo.platformId = 101;
					platformInfo.platformUserId = info.userName;
					platformInfo.platformUsername = info.userName;
					Log2.log("platformInfo---------" + platformInfo.toString());
					// 存储平台信息
					channel.setPlatformInfo(platformInfo);

					// A non-zero status is passed on unchanged as the onLogin code and leaves the
					// channel not ready, so onActivityResumed keeps the float window hidden.
					if (info.statusCode != 0)
					{

						channel.sdkListener.onLogin(callbackInfo, info.statusCode);

					} else
					{

						channel.sdkListener.onLogin(callbackInfo, 0);
						
						channel.setSdkReady(true);
						channel.onResume((Activity) channel.context);// 登录成功后显示悬浮框
						
					}
				}

				break;

			case 3:// 支付结果
				// Cleared and the float window resumed before the result is inspected, so this
				// happens even when msg.obj is null.
				channel.paying = false;
				channel.onResume((Activity)channel.context);
				if (msg.obj != null)
				{
					PaymentCallbackInfo payResult = (PaymentCallbackInfo) msg.obj;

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
