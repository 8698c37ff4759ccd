/*
 * Logs whether notifying the server after payment worked. Nothing is passed back to the SDK
 * listener.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.Result2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.util.Log2;

class PayNotifyCallback implements ObjectResultListener {
    PayNotifyCallback(SdkRequestBase base) {
        sdk = base;
    }
    
    
    @Override
    public void onFail() {
        Log2.log("支付完成后通知服务器失败");
    }
    
    
    /**
     * A null result is logged as a failure, the same as onFail, and the code is ignored.
     */
    @Override
    public void onResult(Object ojb, int code) {
        Result2 result2 = (Result2)ojb;
        if (result2 != null) {
            Log2.log("支付完成后通知服务器成功");
        } else {
            Log2.log("支付完成后通知服务器失败");
        }
    }
    
    
    final SdkRequestBase sdk;
}
