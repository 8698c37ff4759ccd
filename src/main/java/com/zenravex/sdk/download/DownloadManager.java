/*
 * Process-wide registry of mode 1 download jobs, created lazily under the class lock.
 */
package com.zenravex.sdk.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务登记表: 开始的 apk 下载任务都登记在这里
 */
public class DownloadManager {
	private static DownloadManager instance;
	private List<DownloadJob> mJobs = new ArrayList<DownloadJob>();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 同一个 id 的任务只保留最新的一个
	 */
	synchronized void addDownload(DownloadJob job) {
		// Scans backwards so that removing an entry doesn't shift indices still to be visited.
		// Every earlier job with the same id is dropped before the new one is added.
		for (int i = mJobs.size() - 1; i >= 0; i--) {
			if (mJobs.get(i).getId() == job.getId()) {
				mJobs.remove(i);
			}
		}
		mJobs.add(job);
	}

	public synchronized List<DownloadJob> getAllDownloads() {
		// Returns a copy, so callers can iterate while jobs are added.
		return new ArrayList<DownloadJob>(mJobs);
	}

}
