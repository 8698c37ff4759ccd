/*
 * Holds a login message and code captured at construction and hands them to the owner's listener
 * when run, so the report can be delivered later on another thread.
 */
package com.zenravex.sdkall.frame;

class LoginRunnable implements Runnable {
    LoginRunnable(TargetSdkCallback targetsdkcallback, String msg_, int code_) {
        owner = targetsdkcallback;
        msg = msg_;
        code = code_;
    }
    
    
    @Override
    public void run() {
        owner.owner.sdkListener.onLogin(msg, code);
    }
    
    
    final int code;
    final String msg;
    final TargetSdkCallback owner;
}
