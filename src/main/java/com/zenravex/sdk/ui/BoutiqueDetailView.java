/*
 * Shows the detail panel of a recommended app and drives its open, install and download control.
 * onClick dispatches on view ids: forwarding to an outside listener, toggling the description
 * between four lines and full length, a thanks toast, a share chooser, the main
 * open/install/download action, and cancelling a download. Download jobs report back through the
 * DownloadJobListener callbacks. These only post the job to handler, so handler must be set before
 * any job starts. mCurrentJob holds the job most recently started by downloadGame and is what
 * resume and cancel act on.
 */
package com.zenravex.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdk.adapter.CaptureAdapter;
import com.zenravex.sdk.common.ThreadManager;
import com.zenravex.sdk.download.DownloadJob;
import com.zenravex.sdk.download.DownloadJobListener;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.io.File;

public class BoutiqueDetailView extends LinearLayout implements View.OnClickListener,
			DownloadJobListener {

	/**
	 * Log tag passed to Logger in downloadGame.
	 */
	private static String CLASS_NAME = BoutiqueDetailView.class.getSimpleName();

	private View.OnClickListener mClickListener;
	private ImageView mImage;

	private TextView mText;
	private Context mContext;
	private ProgressBar mLoadingBar;
	private ProgressBar mSuspendBar;
	private LinearLayout buttonLayout;
	private LinearLayout pbarLayout;

	/**
	 * The job most recently started by downloadGame; its state decides the branch the main action
	 * takes.
	 */
	private DownloadJob mCurrentJob;

	private AppInfo mInfo;

	private Handler handler;
	private Gallery gallery;
	private ImageButton more;
	private TextView introduceDec;

	/**
	 * Exactly one of the two bars is visible at a time, and the progress is written to that one.
	 * For example, (false, 40) hides mLoadingBar and shows mSuspendBar at 40.
	 */
	private void setProgressBarState(boolean loading, int progress) {
		if (loading) {
			mLoadingBar.setVisibility(VISIBLE);
			mLoadingBar.setProgress(progress);
			mSuspendBar.setVisibility(GONE);
		} else {
			mLoadingBar.setVisibility(GONE);
			mSuspendBar.setProgress(progress);
			mSuspendBar.setVisibility(VISIBLE);
		}
	}

	/**
	 * No view is touched here. The job is posted to handler as message 1 with the job in obj;
	 * newState itself is not passed on.
	 */
	public void onDownloadStateChanged(DownloadJob job, int newState) {
		
		Message msg = handler.obtainMessage(1);
		msg.obj = job;
		msg.sendToTarget();
	}

	public void onDownloading(DownloadJob job) {
		// Progress updates go out as message 2, also carrying the job.
		Message msg = handler.obtainMessage(2);
		msg.obj = job;
		msg.sendToTarget();
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case 15:
			// Id 15 is only forwarded when a listener has been set; otherwise the click is
			// ignored.
			if (mClickListener != null)
				mClickListener.onClick(v);
			break;
		// 展开的按钮
		case 16:
			// Case 16 has no break, so it falls through and runs the same toggle as 17.
			System.out.println("16");
		case 17:
			System.out.println("17");
			// The tag drives the toggle. "less" expands the description to unlimited lines, stores
			// "more" and shows the less-arrow icon. "more" collapses back to 4 lines. A null or
			// empty tag leaves everything unchanged.
			String tag = (String) introduceDec.getTag();
			if (!TextUtils.isEmpty(tag)) {
				if ("less".equals(tag)) {
					introduceDec.setTag("more");
					introduceDec.setMaxLines(Integer.MAX_VALUE);
					more.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mContext, "jiantou_less.png"));
				} else if ("more".equals(tag)) {
					introduceDec.setTag("less");
					introduceDec.setMaxLines(4);
					more.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mContext, "jiantou_more.png"));
				}
			}
			break;
		case 30:
			Utils.toastInfo(mContext, "感谢您对【" + mInfo.productName + "】支持！");
			break;
		case 31:
			// FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context. The
			// shared text embeds the product name and apkUrl.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.putExtra(Intent.EXTRA_TEXT, "HI，我正在玩" 
		    		 + mInfo.productName 
		    		 + "，强烈推荐你也一起来玩哦！高品质游戏尽在梦想手游中心!" 
		    		 + mInfo.apkUrl);
		    intent.putExtra(Intent.EXTRA_SUBJECT, "标题");
		    intent.setType("text/*");
		    mContext.startActivity(Intent.createChooser(intent, "分享"));
			break;
		case 50:
			// The checks run in order: an installed package is opened; an already saved APK is
			// installed; otherwise the download path runs.
			if (mInfo == null) {
				break;
			}
			if (mInfo != null
					&& Utils.isPackageInstalled(mContext, mInfo.packageName)) {
				// 已经安装直接运行
				Utils.openApplication(mContext, mInfo.packageName);
			} else if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl))){
				Utils.installPackage(mContext, FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl));
			} else {
				// The button row is swapped for the progress row before the job state is examined.
				buttonLayout.setVisibility(View.GONE);
				pbarLayout.setVisibility(View.VISIBLE);
				if (mCurrentJob != null) {
					int state = mCurrentJob.getState();
					// States 3 and 5 restart the existing job. State 4 installs the saved APK if
					// it exists and otherwise downloads again. State 6 downloads again. Any other
					// state only leaves the progress row visible.
					switch (state) {

					case 3:
					case 5:
						mCurrentJob.restart();
						setProgressBarState(true, mCurrentJob.getProgress());
						break;
					case 4:
						if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl))) {
							mText.setText("点击安装");
							mImage.setVisibility(GONE);
							Utils.installPackage(mContext, FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl));
						} else{
							downloadGame(mInfo);
							// downloadGame replaces mCurrentJob when a save file is available, so
							// the progress shown here is read from the new job.
							setProgressBarState(true, mCurrentJob.getProgress());
						}
						break;
					case 6:
						downloadGame(mInfo);
						setProgressBarState(true, mCurrentJob.getProgress());
						break;
					default:
						break;

					}
				} else {
					// With no earlier job, a fresh download starts and the bar starts at 0.
					downloadGame(mInfo);
					setProgressBarState(true, 0);
					break;
				}
			}
			break;
		case 52:
			// Only the positive button acts: it cancels mCurrentJob and brings the button row
			// back. The negative button just closes the dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(mContext)
					.setTitle("提示").setMessage("您确定删除该下载？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mCurrentJob.cancel();
							buttonLayout.setVisibility(View.VISIBLE);
							pbarLayout.setVisibility(View.GONE);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
			alertDialog.show();
			break;
		}

	}

	
	private void downloadGame(AppInfo info) {
		File file = FileUtils.getSavedApkFile(info, info.apkUrl);
		// A null file means there is nowhere to save the APK. The button row is restored and the
		// user is told about the SD card, including the USB hint.
		if (file == null) {
			buttonLayout.setVisibility(View.VISIBLE);
			pbarLayout.setVisibility(View.GONE);
			Utils.toastInfo(getContext(), "您手机没有挂载SDcard，没法保存下载内容！\n" +
					"如果您手机正在连接着USB，可以试试断开USB连接，然后重新下载！");
		} else {
			Logger.d(CLASS_NAME, "APKFile path" + file.getAbsolutePath());
			// The job carries the product id, type 1, name, icon URL and package name, then starts
			// and becomes mCurrentJob. This view is its listener, so its callbacks reach handler.
			DownloadJob job = new DownloadJob(mContext, info.apkUrl, file, 1);
			job.setDownloadJobListener(BoutiqueDetailView.this);
			job.setId(info.productId);
			job.setType(1);
			job.setName(info.productName);
			job.setAttach1(info.iconUrl);
			job.setAttach2(info.packageName);
			job.start();
			mCurrentJob = job;
			// The boutique-download user action is reported on a ThreadManager thread rather than
			// the calling one.
			ThreadManager.getInstance().execute(new Runnable() {
				
				@Override
				public void run() {
					UserAction userAction = new UserAction();
					userAction.isBoutiqueDownload = 1;
					GetDataImpl.getInstance(mContext).userAction(userAction);
				}
			});
			
		}

		
	}

	public void clear() {
		// The adapter is cast to CaptureAdapter and cleared; nothing happens when there is no
		// gallery or no adapter.
		if (gallery != null && gallery.getAdapter() != null) {
			CaptureAdapter adapter = (CaptureAdapter) gallery.getAdapter();
			adapter.clear();
		}
	}

	/**
	 * The constructor only stores the context and builds no child views.
	 */
	protected BoutiqueDetailView(Context context) {
		super(context);
		mContext = context;
	}
}
