package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

import com.zenravex.sdkall.frame.util.Log2;

/**
 * When the splash closes, init continues only when the splash comes before the target init
 * (xx_splash on); otherwise it was shown after the target init and there is nothing to resume.
 */
class SplashDismissListener implements DialogInterface.OnDismissListener {
    SplashDismissListener(SdkRequestBase base) {
        sdk = base;
    }
    
    
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log2.log("spalshListener----------onDismiss");
        sdk.splashShowing = false;
        if (!sdk.splashEnabled) {
            return;
        } else {
            sdk.startTargetSdk();
            return;
        }
    }
    
    
    final SdkRequestBase sdk;
}
