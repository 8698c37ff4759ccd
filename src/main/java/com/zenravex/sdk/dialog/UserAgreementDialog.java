/*
 * Pops up a fixed-size card with a green title bar, a close image and a body chosen by type. Type
 * 2 shows scrolling plain text; any other type shows a WebView. Callers construct it, then call
 * setTitle and either setcontent (type 2) or setLoadUrl (other types) before show. Each setter
 * writes to a view created in initUI, so the setter for the other type finds its view null.
 * Closing a type 2 dialog can also end the app, depending on ZenraVexAppService.notice.
 */
package com.zenravex.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MyApplication;

/**
 * 用户协议dialog
 */
public class UserAgreementDialog extends Dialog {

	private Activity mActivity;
	private TextView textView;
	private TextView titleText;
	private WebView webView;
	/**
	 * Fixed at construction; decides which body view exists and what the close button does.
	 */
	private int type;

	public UserAgreementDialog(Activity context, int type) {
		super(context);
		this.mActivity = context;
		this.type = type;
		initUI();
	}

	public void initUI() {
		// Requested before setContentView below, as window features must be.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		RelativeLayout relativeLayout = new RelativeLayout(mActivity);
		relativeLayout.setId(2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DimensionUtil.dip2px(mActivity, 300),
				DimensionUtil.dip2px(mActivity, 250));
		// The card is fixed at 300 by 250dp.
		setContentView(relativeLayout, lp);
		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		// 设置背景
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xFFFFFFFF, 0xFFFFFFFF, 0x07, 0));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeLayout.addView(content, rlp);
		// 标题栏
		RelativeLayout titleLayout = new RelativeLayout(mActivity);
		titleLayout.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xFF7CB600, 0xFF7CB600, 0x01, 0));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout, lp1);
		titleText = new TextView(mActivity);
		titleText.setTextSize(18);
		titleText.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.topMargin = DimensionUtil.dip2px(mActivity, 5);// 顶部间距
		rlp1.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		// The title is centred in the bar; the close image is pinned right and vertically centred.
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, rlp1);
		// 关闭按钮
		ImageView imageView = new ImageView(mActivity);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "game_notice_close.png"));
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is cancelled first, then the app-exit check runs.
				UserAgreementDialog.this.cancel();
				// Closing a type 2 dialog whose notice has importance 1 exits the whole app
				// through MyApplication; ZenraVexAppService.notice must not be null in type 2.
				if (type == 2
						&& ZenraVexAppService.notice.importance == 1) {
					Logger.d("UserAgreementDialog", "关闭整个程序------------------");
					MyApplication.getInstance().exit();
				}

			}
		});
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.rightMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, rlp2);

		LinearLayout agreementLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		agreementLayout.setPadding(DimensionUtil.dip2px(mActivity, 5), 0,
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 5));
		content.addView(agreementLayout, lp2);
		// 公告类型显示纯文本，其余加载网页
		if (type == 2) {
			ScrollView scroller = new ScrollView(mActivity);
			agreementLayout.addView(scroller, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			textView = new TextView(mActivity);
			textView.setTextSize(16);
			scroller.addView(textView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			webView = new WebView(mActivity);
			// JavaScript is enabled so that loaded pages needing scripts can run them.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			agreementLayout.addView(webView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Valid only for type 2; otherwise textView was never created.
	 */
	public void setcontent(String content) {
		textView.setText(content);
	}

	/**
	 * Overloads Dialog.setTitle with a String parameter. A String argument picks this version,
	 * while a plain CharSequence would reach Dialog's window title, which FEATURE_NO_TITLE hides.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setLoadUrl(String url) {
		// Valid only for types other than 2; otherwise webView was never created.
		webView.loadUrl(url);
	}
}
