/*
 * Runs one POST off the main thread and reports the decoded text to a TextResultListener on the
 * main thread. start stores the listener, url and context, then executes with the data as the only
 * parameter. requestData loops over post and readResponse, and dispatchResult routes the outcome
 * to onResponse or onFail.
 */
package com.zenravex.sdkall.frame.net;

import android.content.Context;

import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.listener.TextResultListener;

import java.io.InputStream;

public class HttpAsyncTask extends BaseHttpTask {
    private TextResultListener callback;
    private Context context;
    private String url;
    /**
     * Counts read attempts; the loop stops once it reaches 3, so setRetryCount must be called
     * before start.
     */
    private int retryCount;


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute was given a String[], which the varargs call passes as the array itself, so this
        // cast holds.
        return requestData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        dispatchResult((String) result);
    }

    protected String requestData(String... params) {

        String responseStr = null;

        // Starting from 0 this allows three reads; a null stream from post ends the loop at once,
        // while a stream that decodes to null tries again.
        while (retryCount < 3 && responseStr == null) {

            // 判断任务是否被取消
            if (isCancelled()) {
                return null;
            }

            InputStream is = post(context, url, params[0]);

            if (is == null)
                return null;

            responseStr = readResponse(is);
            retryCount++;
        }

        return responseStr;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void start(Context context, String url, String data, TextResultListener callback) {

        // With no listener the task is never executed.
        if (callback == null) {
            Log2.error("回调监听器 为 空");
            return;
        }

        this.callback = callback;

        this.url = url;
        this.context = context;

        execute(new String[]{data});
    }


    protected void dispatchResult(String result) {
        super.onPostExecute(result);


        if (result == null || isCancelled()) {
            callback.onFail();
        } else {
            callback.onResponse(result);
        }

    }
}
