/*
 * Hosts a WebView under an overlay that shows a progress box while a page loads and a
 * tap-to-reload screen when a load runs past 60 seconds. The WebViewClient drives the overlay.
 * onPageStarted shows the progress box and arms a one-shot Timer. onPageFinished cancels that
 * Timer and hides the overlay. If the Timer fires first, it posts to the Handler, which stops the
 * load and brings the reload screen back. The isFinish flag is shared by these three and decides
 * which of finish and timeout takes effect, and a tap on the reload screen replays the last
 * loadUrl address.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewPage extends FrameLayout implements View.OnClickListener {
	public Context mContext;
	public WebView webView;
	/**
	 * Last address given to loadUrl; a reload tap loads it again, and loadData leaves it
	 * unchanged.
	 */
	private String currentUrl;
	private ProgressBar bar;
	private LinearLayout loadLayout, content, layout, proLayout;
	/**
	 * Built by initAnimation.
	 */
	private RotateAnimation rotate;
	private TextView text;
	/**
	 * One-shot timeout for the current load; it is replaced on each page start after the old one
	 * is cancelled, so only one timeout is pending at a time.
	 */
	public Timer timer;

	public WebViewPage(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	@SuppressLint("NewApi")
	protected void initUI() {

		LinearLayout webViewLayout = new LinearLayout(mContext);
		webViewLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(webViewLayout, -1, -1);

		webView = new WebView(getContext());
		// With no cache, no app cache and no database storage, each load goes to the network; DOM
		// storage stays on for page scripts.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		//开启javascript
		webView.getSettings().setJavaScriptEnabled(true);
		//允许js自动打开窗口   window.open
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		//没有滚动条
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		// 不显示缩放按钮
		webView.getSettings().setBuiltInZoomControls(false);
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		//下载
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			}
		});
		//把webView加入到当前窗口中
		webViewLayout.addView(webView, -1, -1);

		// Overlay added to the FrameLayout after the WebView layout, so it draws on top; it starts
		// visible and is hidden once a page finishes within the timeout.
		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		this.addView(content, -1, -1);

		layout = new LinearLayout(getContext());
		// onClick matches this fixed id to treat a tap on the gray background as a reload request.
		layout.setId(10001);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(0xFFDCDBDB);
		content.addView(layout, -1, -1);

		loadLayout = new LinearLayout(mContext);
		loadLayout.setGravity(Gravity.CENTER);
		loadLayout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(loadLayout, -2, -2);

		ImageView load = new ImageView(mContext);
		load.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext,
				"load_again.png"));
		loadLayout.addView(load, -2, -2);

		text = new TextView(mContext);
		text.setText("点击屏幕 重新加载");
		loadLayout.addView(text, -2, -2);

		// 旋转动画
		initAnimation();

		// 进度布局
		proLayout = new LinearLayout(mContext);
		proLayout.setOrientation(LinearLayout.VERTICAL);
		proLayout.setGravity(Gravity.CENTER);
		proLayout.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(
				0xA0000000, 0xA0000000, 7, 0));

		// Box of 50 by 50 dp that holds the spinner; it shows from page start until the page
		// finishes or times out.
		android.widget.LinearLayout.LayoutParams lpp = new android.widget.LinearLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 50),
				DimensionUtil.dip2px(mContext, 50));
		layout.addView(proLayout, lpp);

		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				-2, -2);
		lp.setMargins(0, DimensionUtil.dip2px(mContext, 5), 0,
				DimensionUtil.dip2px(mContext, 5));
		bar = new ProgressBar(getContext());
		proLayout.addView(bar, lp);
		webView.setWebViewClient(new WebViewClient() {
			long startTime;

			@Override
			public void onPageStarted(WebView view, String url,
									  android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Kept so onPageFinished can log the elapsed load time.
				startTime = System.currentTimeMillis();
				Logger.d("WebViewPage", "开始加载时间" + startTime);
				// Set true at every page start, so both the timeout and the finish callback can
				// tell that the other has not run yet.
				isFinish = true;
				proLayout.setVisibility(View.VISIBLE);
				loadLayout.setVisibility(View.GONE);
				// Reload taps are ignored while a load runs; onPageFinished installs the listener
				// again.
				layout.setOnClickListener(null);
				// Drops any timeout still pending from an earlier load before a new one is armed.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				Logger.d("WebViewPage", "timer----》" + timer);
				// 加载超时后提示重新加载
				TimerTask tt = new TimerTask() {
					public void run() {
						// Runs on the Timer's own thread, so the view changes are handed to the
						// Handler instead of being made here; cancelling stops that thread after
						// this single run.
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
						Logger.d("WebViewPage", "timer----》" + timer);
						timer.cancel();

						timer.purge();
					}
				};
				// 60 * 1000 ms is 60 seconds before the reload screen can appear.
				timer.schedule(tt, 60 * 1000);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				Logger.d("WebViewPage", "加载完成时间" + System.currentTimeMillis());
				Logger.d("WebViewPage", "加载完成时间" + (System.currentTimeMillis() - startTime));
				Logger.d("WebViewPage", "timer----》" + timer);
				timer.cancel();
				timer.purge();
				// Only when no timeout fired during this load. After a timeout, isFinish is
				// already false, so a finish that stopLoading triggers leaves the reload screen
				// showing.
				if (isFinish) {
					content.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
				isFinish = false;
				// Taps are accepted again whether the page is showing or the reload screen is up.
				layout.setOnClickListener(WebViewPage.this);
				proLayout.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.d("WebViewPage", "url->" + url);
				// Returning true keeps the WebView from loading the URL itself; only http and
				// https are left to it.
				boolean ret = true;
				Uri uri = Uri.parse(url);
				String scheme = uri.getScheme();
				Logger.d("WebViewPage", "query_scheme-->" + scheme);
				if (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http")) {
					ret = false;
				} else try {
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					// Other schemes open as they are with ACTION_VIEW. For example,
					// sms:123?body=hi%20there splits into sms:123 and body=hi%20there, hi there
					// goes in as sms_body, and the address becomes smsto:123; only the text
					// between the first and second '=' is kept.
					String tmpArray[] = url.split("\\?");
					if ((scheme.equalsIgnoreCase("sms") || scheme.equalsIgnoreCase("smsto"))
							&& tmpArray.length > 1) {
						String tmp[] = tmpArray[1].split("=");
						if (tmp.length > 1) {
							String smsto = tmpArray[0];

							smsto = smsto.replace("sms:", "smsto:");
							Logger.d("WebViewPage", "smsto-->" + smsto);
							i = new Intent(Intent.ACTION_VIEW, Uri.parse(smsto));
							i.putExtra("sms_body", URLDecoder.decode(tmp[1]));
						}
					}
					// Any failure here, such as no app handling the scheme, is caught below, and
					// the URL is still kept from the WebView.
					mContext.startActivity(i);
				} catch (Exception e) {
					ret = true;
				}
				return ret;
			}
		});


		webView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * Pages reach obj as the JavaScript global WebBridgeObject; it applies to pages loaded after
	 * this call, so it belongs before loadUrl.
	 */
	public void addJavascriptInterface(Object obj) {
		webView.addJavascriptInterface(obj, "WebBridgeObject");
	}

	public void loadUrl(String url) {
		currentUrl = url;
		webView.loadUrl(currentUrl);
	}

	/**
	 * Shows an HTML string without touching currentUrl, so a later reload tap still replays the
	 * last loadUrl address.
	 */
	public void loadData(String data) {
		webView.loadData(data, "text/html", "utf-8");
	}

	@Override
	public void onClick(View v) {
		// Only the gray background with id 10001 gets this listener, and only after a page
		// finishes or times out.
		switch (v.getId()) {
			case 10001:
				loadUrl(currentUrl);
				Logger.d("WebViewPage", "重新加载url-----------" + currentUrl);
				break;
		}
	}

	//向后台请求的时间,比较长也给提示.....
	private boolean isFinish = true;

	/**
	 * Created without a Looper, so it runs on the thread that built the view; that lets the Timer
	 * thread change views through it. msg.what is not checked.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			Logger.d("WebViewPage", "加载的进度-----------" + webView.getProgress());
			// Skipped when the page already finished; otherwise it stops the load and swaps the
			// WebView for the reload screen.
			if (isFinish) {
				isFinish = false;
				webView.stopLoading();
				content.setVisibility(View.VISIBLE);
				loadLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				proLayout.setVisibility(View.GONE);
			}
		}

		;
	};

	/**
	 * 初始化旋转动画
	 */
	public void initAnimation() {
		// One full turn about the view's own center every 700 ms, repeated without end at constant
		// speed.
		rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setFillEnabled(false);
		rotate.setDuration(700);
		rotate.setRepeatMode(Animation.RESTART);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
	}
}
