/*
 * Builds a helper that runs an AsyncTask on the shared THREAD_POOL_EXECUTOR from Honeycomb on, and
 * with plain execute on older systems.
 */
package com.zenravex.sdk.common.executor;

import android.os.AsyncTask;
import android.os.Build;

/**
 * 按系统版本选择 AsyncTask 的执行方式: 3.0 起并行执行, 之前用 execute
 */
public class AsyncTaskExecManager {

	public AsyncTaskExecInterface build() {
		return new AsyncTaskExecInterface() {
			@Override
			public <T> void execute(AsyncTask<T, ?, ?> asynctask, T... params) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
				} else {
					asynctask.execute(params);
				}
			}
		};
	}
}
