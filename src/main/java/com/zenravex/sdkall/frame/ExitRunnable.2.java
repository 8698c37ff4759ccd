package com.zenravex.sdkall.frame;

/**
 * Reports exit with code 0.
 */
class ExitRunnable implements Runnable {
    ExitRunnable(TargetSdkCallback targetsdkcallback) {
        owner = targetsdkcallback;
    }
    
    
    @Override
    public void run() {
        owner.sdk.callback.onExit(0);
    }
    
    
    final TargetSdkCallback owner;
}
