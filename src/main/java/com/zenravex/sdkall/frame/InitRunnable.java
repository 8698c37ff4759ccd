/*
 * Delivers an init code captured at construction to the owner's listener when run;
 * InitSuccessRunnable is the fixed-zero case.
 */
package com.zenravex.sdkall.frame;

class InitRunnable implements Runnable {
    InitRunnable(TargetSdkCallback targetsdkcallback, int code_) {
        owner = targetsdkcallback;
        code = code_;
    }
    
    
    @Override
    public void run() {
        owner.owner.sdkListener.onInit(code);
    }
    
    
    final TargetSdkCallback owner;
    final int code;
}
