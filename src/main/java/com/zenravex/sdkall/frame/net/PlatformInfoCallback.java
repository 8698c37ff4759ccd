/*
 * Checks the Result2 envelope of the reply, then parses the same text as PlatformInfo for the
 * listener. A null envelope or a nonzero resultCode calls onFail, but a null message does not: it
 * reaches onResult with a null PlatformInfo.
 */
package com.zenravex.sdkall.frame.net;

import android.util.Log;

import com.zenravex.sdkall.frame.util.JsonUtil2;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Result2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.listener.TextResultListener;

class PlatformInfoCallback implements TextResultListener {

    final GetPlatformInfoTask owner;
    final ObjectResultListener listener;

    PlatformInfoCallback(GetPlatformInfoTask owner, ObjectResultListener listener) {
        this.owner = owner;
        this.listener = listener;

    }


    @Override
    public void onFail() {
        listener.onFail();

    }

    @Override
    public void onResponse(String message) {

        // Stays null when message is null or the PlatformInfo parse returns null, and is passed to
        // onResult in both cases.
        PlatformInfo mpInfo = null;


        if (message != null) {


            Result2 result = (Result2) JsonUtil2
                    .fromJson(Result2.class, message);

            if (result == null) {

                Log.d("DemoKit", "------------------->result == null");

                listener.onFail();
                return;
            }
            if (result.resultCode != 0) {

                Log.d("DemoKit", "------------------->result  ==  " + result.toString());

                listener.onFail();

                return;
            }
            // 成功
            mpInfo = (PlatformInfo) JsonUtil2.fromJson(
                    PlatformInfo.class, message);

        }// end if message
        if (listener != null) {
            // Every path that reaches here reports code 0.
            listener.onResult(mpInfo, 0);

        } else {
            Log2.debug("GetPlatformInfoTask . GetPlatFormInfoListener 监听器==null");
        }

    }

}
