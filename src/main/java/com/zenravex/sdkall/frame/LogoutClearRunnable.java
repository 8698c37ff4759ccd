package com.zenravex.sdkall.frame;

/**
 * Clears the stored session before reporting logout, so listeners reading the session see it gone.
 */
class LogoutClearRunnable implements Runnable {
    LogoutClearRunnable(TargetSdkCallback targetsdkcallback) {
        owner = targetsdkcallback;
    }
    
    
    @Override
    public void run() {
        owner.sdk.session = null;
        // Code 0 marks a successful logout.
        owner.sdk.callback.onLogout(0);
    }
    
    
    final TargetSdkCallback owner;
}
