package com.zenravex.sdkall.frame;

/**
 * Clears the logged-in state before reporting logout, so listeners see it gone.
 */
class LogoutClearRunnable implements Runnable {
    LogoutClearRunnable(TargetSdkCallback targetsdkcallback) {
        owner = targetsdkcallback;
    }
    
    
    @Override
    public void run() {
        owner.owner.sdkReady = false;
        // Code 0 marks a successful logout.
        owner.owner.sdkListener.onLogout(0);
    }
    
    
    final TargetSdkCallback owner;
}
