/*
 * When run, reports a successful init, code 0, to the listener of the callback's owner.
 */
package com.zenravex.sdkall.frame;

class InitSuccessRunnable implements Runnable {
    InitSuccessRunnable(TargetSdkCallback targetsdkcallback) {
        owner = targetsdkcallback;
    }
    
    
    @Override
    public void run() {
        owner.owner.sdkListener.onInit(0);
    }
    
    
    final TargetSdkCallback owner;
}
