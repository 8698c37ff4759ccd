/*
 * When run, reports a successful exit, code 0, to the listener of the callback's owner.
 */
package com.zenravex.sdkall.frame;

class ExitSuccessRunnable implements Runnable {
    ExitSuccessRunnable(TargetSdkCallback targetsdkcallback) {
        owner = targetsdkcallback;
    }
    
    
    @Override
    public void run() {
        owner.owner.sdkListener.onExit(0);
    }
    
    
    final TargetSdkCallback owner;
}
