package com.zenravex.sdkall.simple.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;

/**
 * Builds a payment from fixed demo values plus the typed amount.
 */
class PayClickListener implements View.OnClickListener {
  final GameActvity activity;
  final EditText amountInput;
  
  PayClickListener(GameActvity gameActvity, EditText editText) {
    activity = gameActvity;
    amountInput = editText;
  }

  @Override
  public void onClick(View view) {
    SDKPaymentInfo sdk = new SDKPaymentInfo();
    sdk.setCallBackStr("透传字段");
    // Current time in ms gives a fresh order id for each tap.
    sdk.setCpOrderId("" + System.currentTimeMillis());
    sdk.setGameGold("元宝");
    sdk.setMoreCharge(1);
    sdk.setNoticeUrl("http://sdk.example/notify");
    
    sdk.setPayType(0);
    sdk.setProductName("黄金右脚");
    sdk.setRate(100);
    sdk.setRoleId("A330");
    sdk.setRoleName("亨利大帝");
    // Empty or non-numeric text throws NumberFormatException here, before sdkPay runs.
    sdk.setMoney(Integer.parseInt(amountInput.getText().toString()));
    ZenraVexManager.getInstance().sdkPay(sdk);
    Toast.makeText(activity, "该Demo真实支付功能暂时未实现", 1000).show();
  }
}
