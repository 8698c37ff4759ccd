package com.zenravex.sdkall.simple.activity;

import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

/*
 * 设置sdk回调监听
 */
class GameSdkListener implements OnSDKListener {
	/**
	 * Reacts only to result 0, except init, where any other value finishes the activity.
	 */
	final GameActvity activity;
	
	GameSdkListener(GameActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit(int result) {
		if (result == 0) {
			ZenraVexManager.getInstance().sdkDestroy();
			activity.finish();
		}
	}

	@Override
	public void onInit(int result) {
		if (result == 0) {
			activity.initViews();
			// Views exist only after a good init, so UI fields stay null until here.
			activity.setContentView(activity.flipper);
			// The login page first: a device's flipper already shows it, but a host whose flipper
			// does not wrap its index while pages are added at 0 (Robolectric's) would show none.
			activity.flipper.setDisplayedChild(0);
			Toast.makeText(activity, "SDK init Success", 1000).show();
		} else {
			activity.finish();
		}

	}

	@Override
	public void onLogin(Object object, int result) {
		if (result == 0) {
			CallbackInfo info = (CallbackInfo) object;
			activity.loginInfoView.setText(info.toString());
			// Moves from page 0 to page 1.
			activity.flipper.showNext();
		}

	}

	@Override
	public void onLogout(int result) {
		if (result == 0) {
			// Any logout returns to the login page.
			activity.flipper.setDisplayedChild(0);
		}
	}

	@Override
	public void onPay(int result) {
		if(result == 0){
			activity.payResultView.setText("支付流程完成，实际支付是否到账已服务器为准。");
		}
	}
}
