/*
 * Starts the SDK logout on click; GameSdkListener.onLogout returns the flipper to page 0 when the
 * result is 0.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;

import com.zenravex.sdkall.ZenraVexManager;

class LogoutClickListener implements View.OnClickListener {
  final GameActvity activity;

  LogoutClickListener(GameActvity gameActvity) {
    activity = gameActvity;
  }

  @Override
  public void onClick(View view) {
	  ZenraVexManager.getInstance().sdkLogout();
  }
}
