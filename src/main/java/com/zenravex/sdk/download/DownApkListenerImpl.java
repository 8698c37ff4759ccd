/*
 * Turns download job events into status bar notifications, one per job keyed by the job id, and
 * starts the package install when a job completes. A single shared instance keeps the context and
 * notification service from the first call to getInstance. onDownloadStateChanged chooses text and
 * icon by state code, and onDownloading refreshes progress; both go through showNotification.
 * showNotification reuses one Notification object per job and picks its flags and click action
 * from the icon it is given.
 */
package com.zenravex.sdk.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class DownApkListenerImpl implements DownloadJobListener {
	private Context mContext;
	private NotificationManager manager;
	private static DownApkListenerImpl instance;
	/**
	 * Entries are added but never removed here, so a job's notification keeps the `when` time from
	 * its first creation.
	 */
	private Map<Integer, Notification> notificationMap = new HashMap<Integer, Notification>();

	private DownApkListenerImpl(Context context) {
		this.mContext = context;
		manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances; the context passed
	 * on later calls is ignored.
	 */
	public static synchronized DownApkListenerImpl getInstance(Context context) {
		if (instance == null) {
			instance = new DownApkListenerImpl(context);
		}
		return instance;
	}

	/*
	 * @see
	 * com.zenravex.sdk.download.DownloadJobListener#onDownloadStateChanged(com
	 * .zenravex.sdk.download.DownloadJob, int)
	 */
	@Override
	public void onDownloadStateChanged(DownloadJob job, int state) {

		// Code 2 shows a start notice at "0%", 3 a pause warning, 5 a failure warning and 4
		// completion; any other value posts nothing.
		switch (state) {
		case 2:
			showNotification(job, job.getName(), "正在下载", "0%",
					android.R.drawable.stat_sys_download);
			break;
		case 3:
			showNotification(job, job.getName(), job.getName() + "下载暂停",
					"请继续下载", android.R.drawable.stat_sys_warning);
			break;
		case 5:
			// The cached object is reused, so the ongoing notification is removed first and then
			// posted again with the warning icon, which makes it dismissible.
			manager.cancel(job.getId());
			showNotification(job, job.getName(), job.getName() + "下载失败",
					"请检查您的网络配置！", android.R.drawable.stat_sys_warning);
			break;
		case 4:
			//使缓存的notification从通知栏消失
			manager.cancel(job.getId());
			//创建依然从通知栏打开的notification
			showNotification(job, job.getName(), job.getName() + "下载完成",
					"点击安装,图标自动消失",
					android.R.drawable.stat_sys_upload_done);

			// A non-empty third attachment triggers a success report, sent on a new thread so the
			// caller does not wait on it.
			String type = job.getAttach3();
			if (!TextUtils.isEmpty(type)) {
				AppInfo appInfo = new AppInfo();

				appInfo.productId = job.getId();
				appInfo.packageName = job.getAttach2();
				final UserAction userAction = new UserAction();
				userAction.isBoutiqueDownloadsuccess = 1;
				new Thread() {
					@Override
					public void run() {
						GetDataImpl.getInstance(mContext).userAction(
								userAction);
					}
				}.start();
			}
			// The install starts whether or not the report was sent.
			Utils.installPackage(job.getContext(), job.getFile());
			break;
		}

	}

	private void showNotification(DownloadJob job, String tickerText,
			String contentTitle, String contentText, int defaultIc) {
		Notification notification = null;
		if (notificationMap.containsKey(job.getId())) {
			notification = notificationMap.get(job.getId());
			Logger.d("DownApkListenerImpl", "存在了---->");
		}
		if (notification == null) {
			notification = new Notification();
			notification.when = System.currentTimeMillis();
			Logger.d("DownApkListenerImpl", "创建一个新的");
			notificationMap.put(job.getId(), notification);
		}

		notification.tickerText = tickerText;
		notification.icon = defaultIc;
		// Flags are overwritten on each call, so a reused notification drops its previous flag;
		// warnings auto-cancel, while progress and completion notifications get FLAG_NO_CLEAR.
		if (defaultIc == android.R.drawable.stat_sys_warning) {
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			notification.flags = Notification.FLAG_NO_CLEAR;
		}

		// Only the completion icon opens the downloaded file with the APK MIME type. The job id is
		// the request code, so each job has its own PendingIntent, and FLAG_UPDATE_CURRENT
		// replaces an existing one's data.
		if (defaultIc == android.R.drawable.stat_sys_upload_done) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(job.getFile()),
					"application/vnd.android.package-archive");

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(
					mContext, job.getId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(mContext, contentTitle,
					contentText, contentIntent);
		} else {
			// Other states attach a PendingIntent that wraps an empty Intent, under the same
			// per-job request code.
			PendingIntent contentIntent = PendingIntent.getActivity(
					mContext, job.getId(), new Intent(),
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(mContext, contentTitle,
					contentText, contentIntent);
		}

		manager.notify(job.getId(), notification);
	}

	/*
	 * @see
	 * com.zenravex.sdk.download.DownloadJobListener#onDownloading(com.zenravex.sdk
	 * .download.DownloadJob)
	 */
	@Override
	public void onDownloading(DownloadJob job) {

		 int progress = job.getProgress();
		Logger.d("DownApkListenerImpl", progress + ">>>>>>>>>>>>>");
		// Progress is refreshed only on multiples of five: 37 is skipped, while 40 posts "40%". A
		// value reported twice is posted twice.
		if (progress % 5 == 0) {
			showNotification(job, job.getName(), job.getName() + "正在下载",
					progress + "%", android.R.drawable.stat_sys_download);
		}
	}

}
