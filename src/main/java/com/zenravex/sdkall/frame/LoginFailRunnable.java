/*
 * When run, reports login failure to the owner's listener with no info and code -25.
 */
package com.zenravex.sdkall.frame;

class LoginFailRunnable implements Runnable {
    LoginFailRunnable(LoginCallback loginCallback) {
        callback = loginCallback;
    }
    
    
    @Override
    public void run() {
        callback.owner.owner.sdkListener.onLogin(null, -25);
    }
    
    
    final LoginCallback callback;
}
