/*
 * Receives the order request's answer for one payment. It closes the loading dialog, then either
 * reports failure to the SDK listener or continues the payment with the returned platform info.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.util.Log2;

/**
 * Handles the order request; onFail and a null result both report payment failure with -34.
 */
class PayOrderCallback implements ObjectResultListener {
    /**
     * paymentInfo is kept from the start of the payment so the order result can be paired with it.
     */
    PayOrderCallback(SdkRequestBase sdkrequestbase, SDKPaymentInfo paymentInfo_) {
        sdk = sdkrequestbase;
        paymentInfo = paymentInfo_;
    }
    
    
    @Override
    public void onFail() {
        Log2.log("get orderId Fail");
        sdk.dismissDialog();
        sdk.sdkListener.onPay(-34);
    }
    
    
    @Override
    public void onResult(Object ojb, int code) {
        Log2.log("get orderId success");
        sdk.dismissDialog();
        PlatformInfo chargeResult = (PlatformInfo)ojb;
        if (chargeResult == null) {
            Log2.log("chargeResult == null");
            sdk.sdkListener.onPay(-34);
        } else {
            // The original paymentInfo and the server's PlatformInfo go to payWithOrder together,
            // and the code argument is not used.
            sdk.payWithOrder(paymentInfo, chargeResult);
        }
    }
    
    
    final SDKPaymentInfo paymentInfo;
    final SdkRequestBase sdk;
}
