/*
 * Starts the SDK login on click; a result of 0 reaches GameSdkListener.onLogin, which moves the
 * flipper to page 1.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;

import com.zenravex.sdkall.ZenraVexManager;

class LoginClickListener implements View.OnClickListener {
  final GameActvity activity;

  LoginClickListener(GameActvity gameActvity) {
    activity = gameActvity;
  }

  @Override
  public void onClick(View view) {
	  ZenraVexManager.getInstance().sdkLogin();
  }
}
