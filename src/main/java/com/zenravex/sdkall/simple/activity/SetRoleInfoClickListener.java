/*
 * Handles the level-up button on page 2: it overwrites the shared roleInfo with fixed values,
 * level "5" and infoType 3, reports it to the SDK and shows its text. Any role entered on page 1
 * is replaced, since roleInfo is one object per activity.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;
import android.widget.TextView;

import com.zenravex.sdkall.ZenraVexManager;

class SetRoleInfoClickListener implements View.OnClickListener {
  final GameActvity activity;
  final TextView infoView;

  SetRoleInfoClickListener(GameActvity gameActvity, TextView textView) {
    activity = gameActvity;
    infoView = textView;
  }

  @Override
  public void onClick(View view) {
    activity.roleInfo.setRoleName("阿仙奴");
    activity.roleInfo.setRoleId("3001");
    activity.roleInfo.setServerName("英超");
    activity.roleInfo.setServerId("1");
    activity.roleInfo.setRoleLevel("5");
    activity.roleInfo.setInfoType(3);
    ZenraVexManager.getInstance().sdkRoleInfo(activity.roleInfo);
    infoView.setText(activity.roleInfo.toString());
  }
}
