/*
 * Builds a framed, vertically stacked screen that subclasses fill in: a title bar with a centred
 * logo and a back image, a divider image, and a scroll view whose single child mContent takes the
 * subclass's own widgets. The constructor only stores the context, so a subclass must call init
 * before it touches mContent, which stays null until then. Clicks on any view that registers this
 * class as its listener are logged by id and handed to the listener set through
 * setButtonOnClickListener. Subclasses supply the three abstract setters that drive a button, its
 * label and a validity-time line.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

public abstract class BindingMobilePhoneAbstractView extends LinearLayout implements View.OnClickListener {
	private static String CLASS_NAME = BindingMobilePhoneAbstractView.class.getSimpleName();

	public Context mContext;
	/**
	 * Package-private container inside the scroll view; it is created in init, so it is null
	 * before that runs.
	 */
	LinearLayout mContent;
	/**
	 * Receives every click this view catches; while it is null, clicks are only logged.
	 */
	protected View.OnClickListener buttonClickListener;

	public BindingMobilePhoneAbstractView(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Run it once per instance: each call appends another full frame to this view.
	 */
	protected void init(Context context) {
		// 纵向
		setOrientation(LinearLayout.VERTICAL);
		// 居中显示内容
		setGravity(Gravity.CENTER);
		setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(mContext,
				0xF0F0F0, 0xdcdcdc, 0));

		final LinearLayout content = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xFFEFEFEF);
		addView(content, lp);

		// 标题
		final RelativeLayout titleView = new RelativeLayout(context);
		// The title bar and the back image get fixed ids; the back image's id is what onClick logs
		// and forwards, so a listener can tell a back press from the subclass buttons.
		titleView.setId(0x2);
		titleView.setBackgroundColor(0xFFFCFCFC);
		titleView.setPadding(0, DimensionUtil.dip2px(context, 10), 0,
				DimensionUtil.dip2px(context, 10));
		android.widget.RelativeLayout.LayoutParams rlp = new android.widget.RelativeLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		content.addView(titleView, rlp);

		LinearLayout imgeLayout = new LinearLayout(context);
		imgeLayout.setGravity(Gravity.CENTER);
		imgeLayout.setPadding(
				0,
				DimensionUtil.dip2px(context,5),
				0,
				DimensionUtil.dip2px(context,5));

		LinearLayout logoLayout = new LinearLayout(context);
		logoLayout.setGravity(Gravity.CENTER);

		ImageView cmgeLogo = new ImageView(context);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "mx_logo.png"));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		logoLayout.addView(cmgeLogo, lp1);
		imgeLayout.addView(logoLayout);

		android.widget.RelativeLayout.LayoutParams lp3 = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.addView(imgeLayout, lp3);

		// 返回
		final ImageView mExit = new ImageView(context);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mExit.setImageDrawable(Utils.getStateListDrawable(context, "fanhui2_03.png",
				"fanhui_03.png"));
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = DimensionUtil.dip2px(context, 15);
		mExit.setId(0xF);
		// The back press goes through onClick instead of being handled here, so the outside
		// listener decides what back does.
		mExit.setOnClickListener(this);
		titleView.addView(mExit, rlp);

		ImageView titleLine = new ImageView(context);
		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "titleline.9.png"));
		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		content.addView(titleLine, lp2);

		// 滚动
		final ScrollView scrollView = new ScrollView(context);
		android.widget.LinearLayout.LayoutParams ll = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		content.addView(scrollView);

		// mContent is the scroll view's only child, since a ScrollView holds just one; subclasses
		// add rows to it so a long form scrolls instead of being cut off.
		mContent = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams mParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setGravity(Gravity.CENTER_HORIZONTAL);
		mParams.topMargin = DimensionUtil.dip2px(context, 10);
		scrollView.addView(mContent, mParams);

	}

	/**
	 * Can be set before or after init; onClick reads the field at click time, so the most recent
	 * listener is the one used.
	 */
	public void setButtonOnClickListener(View.OnClickListener onClickListener) {
		this.buttonClickListener = onClickListener;
	}

	@Override
	public void onClick(View v) {
		Logger.d(CLASS_NAME, v.getId()+"BindingMobilePhoneAbstractView>>>");
		// With no listener set, the click is logged and otherwise ignored.
		if(buttonClickListener != null){
			buttonClickListener.onClick(v);
		}
	}

	public abstract void setButtonEnabled(boolean enabled);

	public abstract void setButtonText(String text);

	public abstract void setValidTime(String text);

}
