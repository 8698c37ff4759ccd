/*
 * Handles the use-existing-role button on page 1: it fills the shared roleInfo with fixed values,
 * level "4" and infoType 1, without reading the form. It reports the role to the SDK, shows it in
 * the page 2 text view and flips from page 1 to page 2.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;
import android.widget.TextView;

import com.zenravex.sdkall.ZenraVexManager;

class UseExistingRoleClickListener implements View.OnClickListener {
  final GameActvity activity;
  final TextView infoView;

  UseExistingRoleClickListener(GameActvity gameActvity, TextView textView) {
    activity = gameActvity;
    infoView = textView;
  }

  @Override
  public void onClick(View view) {
    activity.roleInfo.setRoleName("阿仙奴");
    activity.roleInfo.setRoleId("3001");
    activity.roleInfo.setServerName("英超");
    activity.roleInfo.setServerId("1");
    activity.roleInfo.setRoleLevel("4");
    activity.roleInfo.setInfoType(1);
    ZenraVexManager.getInstance().sdkRoleInfo(activity.roleInfo);
    infoView.setText(activity.roleInfo.toString());
    activity.flipper.showNext();
  }
}
