/*
 * Asks the ZenraVexManager singleton to show its user center when the page 2 UserCenter button is
 * clicked.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;

import com.zenravex.sdkall.ZenraVexManager;

class UserCenterClickListener implements View.OnClickListener {
  final GameActvity activity;

  UserCenterClickListener(GameActvity gameActvity) {
    activity = gameActvity;
  }

  @Override
  public void onClick(View view) {
    ZenraVexManager.getInstance().showUserCenter();
  }
}
