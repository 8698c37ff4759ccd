/*
 * Posts a request for platform info and keeps an exception flag from the reply in shared
 * preferences. Each request cancels the previous HttpAsyncTask and starts a new one, since an
 * AsyncTask instance can execute only once.
 */
package com.zenravex.sdkall.frame.net;

import android.content.Context;

import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.util.PreferenceUtil;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;

public class ExceptionPlatformInfoTask {
	private HttpAsyncTask task;

	public static ExceptionPlatformInfoTask create() {
		return new ExceptionPlatformInfoTask();
	}

	/**
	 * 报告异常  存储异常标记
	 */
	final void reportException(Context context, int resultStatus) {

		// Stored as a string under "exception_flag" in the "exception" preferences, so status 1
		// becomes "1".
		PreferenceUtil.putString(context, "exception",
				"exception_flag", String.valueOf(resultStatus));

	}

	public void request(Context context, String url, String data,
			ObjectResultListener listener) {
		if (url == null) {
			Log2.error("url == null   无法完成访问");
			return;
		}
		// Null or empty data returns after logging, without calling the listener.
		if (data == null || "".equals(data)) {
			Log2.error("GetPlatformInfoTask 提交的数据为空");
			return;
		}
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpAsyncTask();
		// HttpAsyncTask loops while its count is below 3, so starting at 2 allows one read
		// attempt.
		task.setRetryCount(2);
		task.start(context, url, data, new ExceptionPlatformInfoCallback(this,
				listener, context));

	}

	/**
	 * 取消当前任务
	 */
	public boolean cancel() {
		return task != null ? task.cancel(true) : false;
	}
}
