/*
 * Receives the login signing result, closes the loading dialog and posts the outcome to the UI
 * thread through LoginFailRunnable or LoginSuccessRunnable. On success it first fills the shared
 * CallbackInfo and marks the SDK ready.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.eneity.Session2;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.util.Log2;

class LoginCallback implements ObjectResultListener {
    LoginCallback(TargetSdkCallback targetSdkCallback, CallbackInfo info_) {
        owner = targetSdkCallback;
        info = info_;
    }
    
    
    /**
     * Reports login failure.
     */
    @Override
    public void onFail() {
        // The owner's context must be an Activity, because the report is posted with
        // runOnUiThread.
        owner.owner.dismissDialog();
        ((Activity)owner.owner.context).runOnUiThread(new LoginFailRunnable(this));
    }
    
    
    @Override
    public void onResult(Object ojb, int code) {
        owner.owner.dismissDialog();
        // ojb must be a non-null Session2, since its sign and loginTime are read at once.
        Session2 session = (Session2)ojb;
        Log2.log("登录成功  获取签名信息 = " + session.sign + " , 时间戳 = " + session.loginTime);
        info.desc = "登录成功";
        info.timestamp = session.loginTime;
        info.sign = session.sign;
        info.platfromId = owner.owner.getPlatformId();
        info.statusCode = 0;
        // sdkReady and info are set on this thread before the success runnable is posted, so both
        // are in place when the listener receives info.
        owner.owner.sdkReady = true;
        ((Activity)owner.owner.context).runOnUiThread(new LoginSuccessRunnable(this));
    }
    
    
    final CallbackInfo info;
    final TargetSdkCallback owner;
}
