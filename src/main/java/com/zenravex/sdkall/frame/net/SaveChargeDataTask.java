/*
 * Posts charge data on a new HttpAsyncTask, cancelling the previous one, and lets
 * SaveChargeDataCallback read the reply. cancel returns false if no request has been started.
 */
package com.zenravex.sdkall.frame.net;

import android.content.Context;

import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;

public class SaveChargeDataTask {

	private HttpAsyncTask task;
	
	public static SaveChargeDataTask create() {
		return new SaveChargeDataTask();
	}

	public void request(Context context, String url, String data,
			ObjectResultListener listener) {
		if (url == null) {
			Log2.error("url == null   无法完成访问");
			return;
		}
		// Empty data is rejected before any network work, and the listener is never called.
		if (data == null || "".equals(data)) {
			Log2.error("提交的数据为空");
			return;
		}
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpAsyncTask();
		task.start(context, url, data, new SaveChargeDataCallback(this,
				listener));
	}

	/**
	 * 取消当前任务
	 */
	public boolean cancel() {
		return task != null ? task.cancel(true) : false;
	}
}
