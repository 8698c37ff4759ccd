/*
 * Validates the Result2 envelope of the response and attaches an ArgsInfo parsed from the same
 * text before passing it on. A null message, a failed parse or a nonzero resultCode all end in
 * listener.onFail.
 */
package com.zenravex.sdkall.frame.net;

import android.util.Log;

import com.zenravex.sdkall.frame.util.JsonUtil2;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.Result2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.listener.TextResultListener;

class GetArgsCallback implements TextResultListener {

    final GetArgsTask owner;
    final ObjectResultListener listener;

    GetArgsCallback(GetArgsTask owner, ObjectResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFail() {
        Log2.debug("獲取Args失败");
        listener.onFail();

    }

    @Override
    public void onResponse(String message) {
        Log2.debug(""+message);

        Result2 result = null;

        if (message != null) {


            result = (Result2) JsonUtil2.fromJson(Result2.class, message);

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


            // ArgsInfo is read from the whole message, the same text that produced the envelope,
            // and travels on the Result2 handed to the listener.
            result.argsInfo = (ArgsInfo) JsonUtil2.fromJson(ArgsInfo.class, message);
        } else {
            // Goes through onFail so the failure is logged before the listener is told.
            onFail();
            return;
        }

        // 回调监听器,有可能为空
        if (listener != null) {
            listener.onResult(result, 0);
        } else {
            Log2.debug("ArgsListenenr==null");
        }

    }

}
