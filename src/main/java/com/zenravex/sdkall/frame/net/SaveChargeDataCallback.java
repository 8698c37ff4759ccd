/*
 * Reports whether the server accepted saved charge data, passing the parsed Result2 to the
 * listener only when its resultCode is 0.
 */
package com.zenravex.sdkall.frame.net;

import android.util.Log;

import com.zenravex.sdkall.frame.util.JsonUtil2;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.eneity.Result2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.listener.TextResultListener;

class SaveChargeDataCallback implements TextResultListener {

    final SaveChargeDataTask owner;
    final ObjectResultListener listener;

    SaveChargeDataCallback(SaveChargeDataTask owner, ObjectResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFail() {

        listener.onFail();
    }

    @Override
    public void onResponse(String message) {

        Result2 result = null;

        // A null message leaves result null, so it fails through the same branch as a reply that
        // cannot be parsed.
        if (message != null) {
            result = (Result2) JsonUtil2.fromJson(Result2.class, message);
        }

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

        // Only reached with resultCode 0; the listener receives the envelope itself with code 0.
        if (listener != null) {

            listener.onResult(result, 0);
        } else {

            Log2.error("SaveChargeDataTask -->listener == null");
        }

    }

}
