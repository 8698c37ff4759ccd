/*
 * Turns the decoded response text into a PlatformInfo2 for the outer listener and records the
 * server's resultStatus through the owning task. The same message is parsed twice, first as a
 * Result2 envelope whose resultCode must be 0, then as the PlatformInfo2 payload. Every other path
 * ends in listener.onFail.
 */
package com.zenravex.sdkall.frame.net;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.util.JsonUtil2;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.eneity.PlatformInfo2;
import com.zenravex.sdkall.frame.eneity.Result2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.listener.TextResultListener;

class ExceptionPlatformInfoCallback implements TextResultListener {

    /**
     * Task used only to store the exception flag.
     */
    final ExceptionPlatformInfoTask owner;
    final ObjectResultListener listener;
    final Context context;

    ExceptionPlatformInfoCallback(ExceptionPlatformInfoTask owner,
                                         ObjectResultListener listener, Context context) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFail() {
        listener.onFail();
    }

    @Override
    public void onResponse(String message) {

        if (message != null) {


            Result2 result = (Result2) JsonUtil2
                    .fromJson(Result2.class, message);

            if (result == null) {

                Log.d("DemoKit", "------------------->result == null");

                listener.onFail();

                return;
            }
            // Any nonzero resultCode counts as failure, even when the payload itself could be
            // parsed.
            if (result.resultCode != 0) {

                Log.d("DemoKit", "------------------->result  ==  " + result.toString());
                listener.onFail();

                return;
            }

            // The flag is stored before the payload is parsed, so it is kept even if the
            // PlatformInfo2 parse below returns null.
            Log2.debug("Exception Flat =" + result.resultStatus);

            // 存储异常标记
            owner.reportException(context, result.resultStatus);

            // 成功
            PlatformInfo2 mpInfo = (PlatformInfo2) JsonUtil2
                    .fromJson(PlatformInfo2.class, message);

            if (mpInfo != null) {

                Log2.debug("get PlatformInfo successfully");
                // The listener gets the PlatformInfo2 with code 0 on this path.
                listener.onResult(mpInfo, 0);

            } else {

                Log2.debug("get PlatformInfo fail beacuse  mpInfo is null");
                listener.onFail();
            }

        } else {
            listener.onFail();
        }

    }


}
