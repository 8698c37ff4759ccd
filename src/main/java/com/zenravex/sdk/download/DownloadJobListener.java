package com.zenravex.sdk.download;

/**
 * Calls come both from the thread that starts the job and from the download thread.
 */
public interface DownloadJobListener {

	/**
	 * state: 2 下载中, 3 暂停, 4 完成, 5 失败, 6 取消
	 */
	public void onDownloadStateChanged(DownloadJob job, int state);

	/**
	 * 下载进度改变, 用 job.getProgress() 取百分比
	 */
	public void onDownloading(DownloadJob job);

}
