/*
 * Builds a payment request from fixed demo values plus the amount typed on page 2 and hands it to
 * the SDK. It then shows a toast at once; the pay outcome arrives later through
 * GameSdkListener.onPay.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;

class PayClickListener implements View.OnClickListener {
  final GameActvity activity;
  final EditText amountInput;
  
  PayClickListener(GameActvity gameActvity, EditText editText) {
    activity = gameActvity;
    amountInput = editText;
  }

  @Override
  public void onClick(View view) {
    SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
    paymentInfo.setCallBackStr("透传字段");
    paymentInfo.setCpOrderId("" + System.currentTimeMillis());
    paymentInfo.setGameGold("元宝");
    paymentInfo.setMoreCharge(1);
    paymentInfo.setNoticeUrl("http://sdk.example/notify");
    
    paymentInfo.setPayType(0);
    paymentInfo.setProductName("黄金右脚");
    paymentInfo.setRate(100);
    paymentInfo.setRoleId("A330");
    paymentInfo.setRoleName("亨利大帝");
    // The amount must be an int: Integer.parseInt throws NumberFormatException for text such as ""
    // or "1.5", before sdkPay runs.
    paymentInfo.setMoney(Integer.parseInt(amountInput.getText().toString()));
    ZenraVexManager.getInstance().sdkPay(paymentInfo);
    Toast.makeText(activity, "该Demo真实支付功能暂时未实现", 1000).show();
  }
}
