/*
 * Posts role info and reports the reply to the caller's TextResultListener, or to a logging-only
 * UploadRoleInfoCallback when none is given. It cancels its previous request before starting a new
 * one.
 */
package com.zenravex.sdkall.frame.net;

import android.content.Context;

import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.listener.TextResultListener;

public class UploadRoleInfoTask {

	private HttpAsyncTask task;

	public static UploadRoleInfoTask create() {
		return new UploadRoleInfoTask();
	}

	public void request(Context context, String url, String data,
			TextResultListener listenner
			) {
		if (url == null) {
			Log2.error("url == null   无法完成访问");
			return;
		}
		if (data == null || "".equals(data)) {
			Log2.error("提交的数据为空");
			return;
		}

		if (task != null) {
			task.cancel(true);
		}
		task = new HttpAsyncTask();
		task.start(context, url, data, listenner != null ? listenner : new UploadRoleInfoCallback(this));
	}
}
