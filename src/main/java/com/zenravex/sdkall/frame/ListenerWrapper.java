/*
 * Wraps a result listener so the loading dialog closes before each outcome is forwarded. Both
 * failure and result take this path, and the object and code pass through unchanged.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.listener.ObjectResultListener;

class ListenerWrapper implements ObjectResultListener {
    ListenerWrapper(SdkRequestBase base, ObjectResultListener objectresultlistener) {
        sdk = base;
        listener = objectresultlistener;
    }
    
    
    @Override
    public void onFail() {
        sdk.dismissDialog();
        listener.onFail();
    }
    
    
    @Override
    public void onResult(Object ojb, int code) {
        sdk.dismissDialog();
        listener.onResult(ojb, code);
    }
    
    
    final ObjectResultListener listener;
    final SdkRequestBase sdk;
}
