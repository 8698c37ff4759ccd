/*
 * Sends the exit request to the SDK on click; GameSdkListener.onExit finishes the activity when
 * the result is 0.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;

import com.zenravex.sdkall.ZenraVexManager;

class ExitClickListener implements View.OnClickListener {
  final GameActvity activity;

  ExitClickListener(GameActvity gameActvity) {
    activity = gameActvity;
  }

  @Override
  public void onClick(View view) {
	  ZenraVexManager.getInstance().sdkExit();
  }
}
