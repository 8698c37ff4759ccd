/*
 * Resumable HTTP download of one URL into one file, run on a ThreadManager worker. start wipes the
 * file and begins at byte 0. restart resumes from the file's current length with a Range header,
 * plus If-Range when an ETag is known. Each state change and each change in whole percent goes to
 * the optional listener, and for mode 1 also to DownApkListenerImpl. Mode 1 jobs are registered
 * with DownloadManager every time they run.
 */
package com.zenravex.sdk.download;

import android.content.Context;

import com.zenravex.sdk.common.ThreadManager;
import com.zenravex.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 一个可续传的 HTTP 下载任务。mode 1 为 apk(登记到 DownloadManager 并在通知栏显示), 0 为截图。
 * state: 1 等待, 2 下载中, 3 暂停, 4 完成, 5 失败, 6 取消
 */
public class DownloadJob {
	private static String CLASS_NAME = DownloadJob.class.getSimpleName();

	public static final int STATE_WAITING = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_FINISHED = 4;
	public static final int STATE_FAILED = 5;
	public static final int STATE_CANCELLED = 6;

	private Context mContext;
	private DownloadRecord record = new DownloadRecord();
	private File mFile;
	private Object mTag;
	private DownloadJobListener mListener;
	/**
	 * cancel writes this on the caller's thread and the worker's read loop reads it, hence
	 * volatile. Each run resets it to false.
	 */
	private volatile boolean cancelled = false;
	/**
	 * The last whole percent reported. Callbacks fire only when it changes.
	 */
	private int mProgress = 0;

	public DownloadJob(Context context, String url, File file, int mode) {
		mContext = context;
		mFile = file;
		record.url = url;
		record.file = file.getAbsolutePath();
		record.mode = mode;
		record.state = STATE_WAITING;
	}

	public void setDownloadJobListener(DownloadJobListener listener) {
		mListener = listener;
	}

	/**
	 * 从头开始下载
	 */
	public void start() {
		// A job already downloading is left alone, so a second call does not start a second
		// worker.
		if (record.state == STATE_DOWNLOADING) {
			return;
		}
		// Clearing the file, the sizes and eTag means the request goes out without Range or
		// If-Range headers.
		DownloadHelper.deleteFile(mFile);
		record.downloadedSize = 0;
		record.totalSize = 0;
		record.eTag = null;
		mProgress = 0;
		run();
	}

	/**
	 * 暂停或失败后, 从已下载的位置继续下载
	 */
	public void restart() {
		if (record.state == STATE_DOWNLOADING) {
			return;
		}
		// The resume offset is whatever is on disk. For example, 40000 bytes already written gives
		// Range: bytes=40000-.
		record.downloadedSize = DownloadHelper.getFileLength(mFile);
		run();
	}

	public void cancel() {
		// While downloading, only the flag is set; the worker stops before its next read, deletes
		// the file and reports CANCELLED. Otherwise the file is deleted and CANCELLED is reported
		// at once.
		cancelled = true;
		if (record.state != STATE_DOWNLOADING) {
			DownloadHelper.deleteFile(mFile);
			setState(STATE_CANCELLED);
		}
	}

	private void run() {
		cancelled = false;
		if (record.mode == 1) {
			DownloadManager.getInstance(mContext).addDownload(this);
		}
		setState(STATE_DOWNLOADING);
		ThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// An exception turns the outcome into FAILED, but a cancel overrides either
				// result. A cancelled run therefore ends CANCELLED with its file removed.
				int end = STATE_FINISHED;
				try {
					download();
				} catch (Exception e) {
					Logger.d(CLASS_NAME, "download failed " + record.url, e);
					end = STATE_FAILED;
				}
				if (cancelled) {
					DownloadHelper.deleteFile(mFile);
					end = STATE_CANCELLED;
				}
				setState(end);
			}
		});
	}

	private void download() throws Exception {
		HttpClient client = DownloadHelper.getHttpClient(mContext);
		if (client == null) {
			throw new DownloadProtocolException("no network");
		}
		if (!DownloadHelper.checkForDirector(mFile)) {
			throw new DownloadProtocolException("can not create " + mFile);
		}
		HttpGet get = new HttpGet(record.url);
		if (record.downloadedSize > 0) {
			get.addHeader("Range", "bytes=" + record.downloadedSize + "-");
			if (record.eTag != null) {
				get.addHeader("If-Range", record.eTag);
			}
		}
		HttpResponse response = client.execute(get);
		int status = response.getStatusLine().getStatusCode();
		boolean append;
		// 206 means the range was honoured, so bytes are appended. 200 means the whole body was
		// sent (no range support or an If-Range mismatch), so the file is overwritten and the
		// count restarts at 0. Any other status fails the job.
		if (status == 206) {
			append = true;
		} else if (status == 200) {
			append = false;
			record.downloadedSize = 0;
		} else {
			throw new DownloadProtocolException("HTTP status " + status);
		}
		Header eTag = response.getFirstHeader("ETag");
		// Keeps this response's ETag for the next resume.
		record.eTag = (eTag == null) ? null : eTag.getValue();
		HttpEntity entity = response.getEntity();
		long length = entity.getContentLength();
		// The total is the offset plus the body length: 40000 on disk plus a 60000-byte 206 body
		// gives 100000. An unknown length (-1) leaves it at 0, which turns off percent progress
		// and the completeness check.
		record.totalSize = (length < 0) ? 0 : record.downloadedSize + length;

		InputStream in = entity.getContent();
		FileOutputStream out = new FileOutputStream(mFile, append);
		try {
			byte[] buffer = new byte[8192];
			int len;
			// The cancel flag is checked before each read, so a cancel takes effect within one 8
			// KB buffer.
			while (!cancelled && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				record.downloadedSize += len;
				// Computed in long before the int cast: 50000*100/100000 gives 50.
				int progress = record.totalSize > 0 ? (int) (record.downloadedSize * 100 / record.totalSize) : 0;
				if (progress != mProgress) {
					mProgress = progress;
					if (record.mode == 1) {
						DownApkListenerImpl.getInstance(mContext).onDownloading(this);
					}
					if (mListener != null) {
						mListener.onDownloading(this);
					}
				}
			}
		} finally {
			out.close();
			in.close();
		}
		// A short body without a cancel is an error, so the job ends FAILED. A later restart
		// resumes from the partial file.
		if (!cancelled && record.totalSize > 0 && record.downloadedSize != record.totalSize) {
			throw new DownloadProtocolException("incomplete " + record.downloadedSize + "/" + record.totalSize);
		}
	}

	/**
	 * Called both from the thread calling start, restart or cancel and from the worker Runnable,
	 * so listeners must cope with either thread.
	 */
	private void setState(int state) {
		record.state = state;
		if (record.mode == 1) {
			DownApkListenerImpl.getInstance(mContext).onDownloadStateChanged(this, state);
		}
		if (mListener != null) {
			mListener.onDownloadStateChanged(this, state);
		}
	}

	public int getState() {
		return record.state;
	}

	/**
	 * 下载进度百分比
	 */
	public int getProgress() {
		// Changes only while bytes arrive. start resets it to 0, while restart keeps the old value
		// until the next step.
		return mProgress;
	}

	public int getId() {
		return record.id;
	}

	public void setId(int id) {
		record.id = id;
	}

	public void setType(int type) {
		record.type = type;
	}

	public String getName() {
		return record.name;
	}

	public void setName(String name) {
		record.name = name;
	}

	public void setAttach1(String attach1) {
		record.attach1 = attach1;
	}

	public String getAttach2() {
		return record.attach2;
	}

	public void setAttach2(String attach2) {
		record.attach2 = attach2;
	}

	public String getAttach3() {
		return record.attach3;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public Context getContext() {
		return mContext;
	}

	public File getFile() {
		return mFile;
	}

	@Override
	public String toString() {
		return "DownloadJob " + record;
	}

}
