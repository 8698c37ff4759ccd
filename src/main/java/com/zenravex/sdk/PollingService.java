/*
 * Unbound service that, on each start, fetches game notices through GetGameNoticeTask when the
 * device is online, and otherwise shows a network-error toast.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenravex.sdk.asyncTask.GetGameNoticeTask;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.Utils;

/**
 * 消息轮询服务
 */
public class PollingService extends Service {
	private Notice notice;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; it can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		Logger.d("PollingService", "onCreate----------------->");
		// The Notice request object is built once per service instance with type 3 and is reused
		// by every start.
		initNotice();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.d("PollingService", "onStart----------------->");
		if (!NetworkImpl.isNetworkConnected(this)) {
			Utils.toastInfo(this, "网络连接失败，请检查网络设置");
		} else {
			new GetGameNoticeTask(this, notice).execute();
		}
	}

	private void initNotice() {
		notice = new Notice();
		notice.type = 3;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("PollingService", "onDestroy------------------->");
	}
}
