package com.zenravex.sdkall.frame;

import android.app.Activity;

/**
 * Reports login success, then lets the channel show its menu (onActivityResumed), then runs the
 * onPostInit hook, in that order.
 */
class LoginSuccessRunnable implements Runnable {
    LoginSuccessRunnable(LoginCallback callback_) {
        callback = callback_;
    }
    
    
    @Override
    public void run() {
        callback.owner.owner.sdkListener.onLogin(callback.info, 0);
        callback.owner.owner.onActivityResumed((Activity)callback.owner.owner.context);
        callback.owner.owner.onPostInit();
    }
    
    
    final LoginCallback callback;
}
