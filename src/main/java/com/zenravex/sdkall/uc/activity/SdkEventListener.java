/*
 * Receives SDK results for the demo activity and turns their status codes into UI updates and
 * follow-up calls; status 0 is the success case in every callback. A failed init finishes the
 * activity. A successful login shows the callback info and reports a role, and a successful exit
 * destroys the SDK and finishes. A payment shows its result text and a toast, whether it succeeded
 * or not.
 */
package com.zenravex.sdkall.uc.activity;

import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

class SdkEventListener implements OnSDKListener {

	final SDKDemoActivity activity;

	SdkEventListener(SDKDemoActivity sdkDemoActivity) {
		this.activity = sdkDemoActivity; 
	}

	private GameRoleInfo buildRoleInfo() {

		// Only the server id, "123", is set on the reported role.
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerId("123");
		return roleInfo;
	}

	@Override
	public void onExit(int statusCode) {
		if (statusCode == 0) {
			// 清除资源 退出游戏
			ZenraVexManager.getInstance().sdkDestroy();
			
			activity.finish();

		}
	}

	@Override
	public void onInit(int statusCode) {
		if (statusCode == 0) {
			// 初始化成功
			activity.statusView.setText("初始化成功");

		} else {
			// 初始化失败
			activity.finish();
		}
	}

	@Override
	public void onLogin(Object obj, int statusCode) {
		if (statusCode == 0) {
			// 登陆成功
			CallbackInfo callbackInfo = (CallbackInfo) obj;
			activity.statusView.setText(callbackInfo.toString());

			// The role is reported straight after a successful login.
			ZenraVexManager.getInstance().sdkRoleInfo(buildRoleInfo());

		}
	}

	@Override
	public void onLogout(int statusCode) {
		if (statusCode == 0) {
			// 注销成功
			activity.statusView.setText("注销成功");
		}
	}

	@Override
	public void onPay(int statusCode) {
		if (statusCode == 0) {
			// 支付成功
			activity.payResultView.setText("支付流程完成");
			// Toast takes a duration flag, not milliseconds.
			Toast.makeText(activity, "支付流程完成", Toast.LENGTH_LONG).show();
		} else {
			// 支付失败或者退出支付页面
			activity.payResultView.setText("支付失败或者退出支付页面");

			Toast.makeText(activity, "支付失败或者退出支付页面", Toast.LENGTH_LONG).show();
		}

	}
}
