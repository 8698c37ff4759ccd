package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

import com.zenravex.sdkall.frame.util.Log2;

/**
 * When the splash closes, init continues only if it was requested while the splash was showing.
 */
class SplashDismissListener implements DialogInterface.OnDismissListener {
    SplashDismissListener(SdkRequestBase base) {
        sdk = base;
    }
    
    
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log2.log("spalshListener----------onDismiss");
        sdk.splashShowing = false;
        sdk.splashDismissed = true;
        // Without a pending init there is nothing to resume; the flags alone record the dismissal.
        if (!sdk.initPending) {
            return;
        } else {
            SdkRequestBase.continueAfterSplash(sdk);
            return;
        }
    }
    
    
    final SdkRequestBase sdk;
}
