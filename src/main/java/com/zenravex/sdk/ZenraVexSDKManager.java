package com.zenravex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

/**
 * Entry point of the SDK. It holds one shared instance that is built by the first call to
 * getInstance and cleared again by recycle.
 */
public class ZenraVexSDKManager {
	private static final String CLASS_NAME = ZenraVexSDKManager.class
			.getSimpleName();

	private static ZenraVexSDKManager instance = null;

	private Context mContext;

	/**
	 * The first activity passed in is registered with MyApplication; its application context is
	 * kept for every later call, so a later activity can use the manager after the first finishes.
	 */
	private ZenraVexSDKManager(Activity activity) {
		MyApplication.getInstance().addActivity(activity);
		mContext = activity.getApplicationContext();
		Intent intent = new Intent(mContext, ZenraVexAppService.class);
		mContext.startService(intent);
		init();
	}

	private void init() {
		// Reports the online state on a background thread, so the network call does not block the
		// caller's thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				GetDataImpl.getInstance(mContext).online();

			}
		});
		thread.start();
	}

	/**
	 *获取XXwanSDKManager实例*
	 */
	public static ZenraVexSDKManager getInstance(Activity activity) {
		// The activity is only used on the first call. Later callers get the existing instance
		// until recycle sets it back to null.
		if (instance == null) {
			instance = new ZenraVexSDKManager(activity);
		}
		return instance;
	}

	/**
	 * 显示登录界面，显示前先尝试自动登录
	 */
	public void showLoginView(Handler callbackHandler, int what) {
		// The saved account is loaded before the login screen starts, so the screen can offer it
		// for automatic login.
		ZenraVexAppService.autoLoginUser(mContext);

		LoginActivityImpl.start(mContext, callbackHandler, what);
	}

	/**
	 * 显示用户的个人中心，打开之前判断用户的网络连接是否正常
	 */
	public void showUserCenter() {
		boolean ret = NetworkImpl.isNetworkConnected(mContext);
		if (!ret) {
			Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
		} else {
			// Without a login, nothing happens and no message is shown.
			if (ZenraVexAppService.isLogin) {
				Intent intent = new Intent(mContext.getApplicationContext(),
						PersonalcenterActivity.class);
				intent.putExtra("url_Type", 0);
				// The application context has no task of its own, so this flag is needed to start
				// the activity from it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 显示充值界面 充值成功会回调客户端
	 * 
	 * @param serverId
	 *            服务器id
	 * @param roleId
	 *            角色id
	 * @param roleName
	 *            角色名称
	 * @param callBackInfo
	 *            该字段有客户端的游戏服务端自由处理，通过接口返回给游戏服务器的,如果该字段长度大于255则不显示充值界面
	 * @param amount
	 *            充值缺省金额
	 * @param type
	 *            充值货币类型
	 * @param callBackHandler
	 *            回调handler
	 * @param msg_waht
	 *            sdk会传送一个msg.waht字段回给前端
	 * @param callBackURL
	 *            通过该url返回给客户端
	 */
	public void showPaymentView(String serverId, String roleId,
			String roleName, String callBackInfo, int amount, int type,
			Handler callBackHandler, int msg_waht, String callBackURL) {
		boolean ret = NetworkImpl.isNetworkConnected(mContext);
		if (!ret) {

			Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
		} else {
			// Null or empty callBackInfo is allowed. A value longer than 255 characters silently
			// skips the payment screen.
			if (!TextUtils.isEmpty(callBackInfo) && callBackInfo.length() > 255) {
				// 回调信息过长，不显示充值界面
			} else {
				ChargeActivityImlp.start(mContext,
						serverId + "", roleId + "", roleName, callBackInfo,
						amount, type, callBackHandler, msg_waht, callBackURL);
			}
		}
	}

	/**
	 * 显示悬浮窗口（点击图标打开个人中心，并开始轮询游戏公告）
	 */
	public void showFloatView(Activity context, int locationX, int locationY) {
		ControllerViewImpl.getInstance(context).addToWindow(context, locationX, locationY);
	}

	/**
	 * 移除悬浮窗
	 */
	public void removeFloatView() {
		ControllerViewImpl.getInstance(mContext).removeControllerView();
	}

	/**
	 * 注销登录状态并停止服务
	 */
	public void recycle() {
		// Teardown order: remove the controller view, clear the stored and in-memory login state,
		// stop the service, then drop the instance. The next getInstance then builds a fresh
		// manager and starts the service again.
		ControllerViewImpl controllerView = ControllerViewImpl
				.getInstance(mContext);
		controllerView.removeControllerView();

		SharedPreferencesUtils.setBoolean(mContext, "dq", "cmge_isLogin",
				false);
		ZenraVexAppService.isLogin = false;
		ZenraVexAppService.mSession = null;
		Intent intent = new Intent(mContext, ZenraVexAppService.class);
		mContext.stopService(intent);
		Logger.d(CLASS_NAME, "退出后---》");
		instance = null;
	}
}
