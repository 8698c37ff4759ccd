package com.zenravex.sdkall.frame;

import android.app.Activity;

/**
 * Reports login success, then shows the menu, then runs the post-login hook, in that order.
 */
class LoginSuccessRunnable implements Runnable {
    LoginSuccessRunnable(LoginCallback callback_) {
        callback = callback_;
    }
    
    
    @Override
    public void run() {
        callback.owner.sdk.callback.onLogin(callback.info, 0);
        callback.owner.sdk.showMenu((Activity)callback.owner.sdk.activity);
        callback.owner.sdk.onLoginComplete();
    }
    
    
    final LoginCallback callback;
}
