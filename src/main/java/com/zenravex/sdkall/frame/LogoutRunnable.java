package com.zenravex.sdkall.frame;

/**
 * Forwards a logout result with the given code to the game callback.
 */
class LogoutRunnable implements Runnable {
    LogoutRunnable(TargetSdkCallback targetsdkcallback, int code_) {
        owner = targetsdkcallback;
        code = code_;
    }
    
    
    @Override
    public void run() {
        owner.sdk.callback.onLogout(code);
    }
    
    
    final TargetSdkCallback owner;
    final int code;
}
