/*
 * Delivers a logout code captured at construction to the owner's listener when run.
 */
package com.zenravex.sdkall.frame;

class LogoutRunnable implements Runnable {
    LogoutRunnable(TargetSdkCallback targetsdkcallback, int code_) {
        owner = targetsdkcallback;
        code = code_;
    }
    
    
    @Override
    public void run() {
        owner.owner.sdkListener.onLogout(code);
    }
    
    
    final TargetSdkCallback owner;
    final int code;
}
