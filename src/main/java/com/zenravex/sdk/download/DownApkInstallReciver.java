/*
 * Cancels the status bar notification of any download job whose package matches an app that has
 * just been installed. onReceive handles only the package-added action: it stores the notification
 * service, the download manager's current job list and the installed package string in fields,
 * then calls isInstall. isInstall reads those fields, so they must be set before it runs.
 */
package com.zenravex.sdk.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;

import java.util.List;

/**
 * 接受app应用安装完成之后，是否有在下载的应用，则取消该通知
 * 
 * 
 */
public class DownApkInstallReciver extends BroadcastReceiver {

	private List<DownloadJob> allJobs;

	private NotificationManager manager;
	private DownloadManager downloadManager;
	private String packageName;
	private GetDataImpl getDataImpl;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {

			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// For a package-added broadcast the data is a package URI, so this string has the form
			// "package:" followed by the package name.
			packageName = intent.getDataString();
			Logger.d("DownApkInstallReciver", "packageName" + packageName);
			downloadManager = DownloadManager.getInstance(context);
			allJobs = downloadManager.getAllDownloads();

			getDataImpl = GetDataImpl.getInstance(context);
			isInstall(allJobs);

		}
	}

	private void isInstall(List<DownloadJob> allJobs) {
		int len = allJobs.size();
		for (int i = 0; i < len; i++) {
			DownloadJob j = allJobs.get(i);
			Logger.d("DownApkInstallReciver", "packagejob:" + j.getAttach2());

			// The job stores a bare package name, so the prefix is added before comparing; for
			// example "com.example.app" becomes "package:com.example.app". A match cancels the
			// notification posted under the job id.
			if (("package:" + j.getAttach2()).equals(packageName)) {
				manager.cancel(j.getId());
			} else {
				Logger.d("DownApkInstallReciver", "not our package");
			}

		}
	}
}
