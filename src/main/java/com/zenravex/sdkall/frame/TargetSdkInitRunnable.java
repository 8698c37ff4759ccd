/*
 * Logs, closes the loading dialog, then starts the target SDK's init with the shared
 * targetSdkCallback, which receives the init outcome.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.util.Log2;

class TargetSdkInitRunnable implements Runnable {
    TargetSdkInitRunnable(SdkRequestBase base) {
        sdk = base;
    }
    
    
    @Override
    public void run() {
        Log2.log("begin to init targetSdk");
        sdk.dismissDialog();
        sdk.initTargetSdk(sdk.targetSdkCallback);
    }
    
    
    final SdkRequestBase sdk;
}
