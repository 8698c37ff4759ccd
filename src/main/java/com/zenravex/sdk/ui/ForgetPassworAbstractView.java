/*
 * Builds the shared screen frame for the forgot-password views. It is a vertical white layout with
 * a grey header bar holding a centered logo and a back image on the left, a separator image under
 * the header, and a ScrollView wrapping mContent, where subclasses place their own fields. The
 * constructor builds nothing, so a subclass must call init before touching mContent. Clicks on the
 * back image reach onClick, which logs the view id and passes the view to the listener set through
 * setButtonOnClickListener.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 忘记密码相关界面的基类，提供标题栏、返回按钮和可滚动的内容区域
 */

public abstract class ForgetPassworAbstractView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Vertical, horizontally centered container inside the ScrollView; it stays null until init
	 * runs.
	 */
	LinearLayout mContent;
	private static String CLASS_NAME = ForgetPassworAbstractView.class
			.getSimpleName();
	/**
	 * May stay null, in which case clicks are only logged.
	 */
	protected OnClickListener buttonClickListener;

	public ForgetPassworAbstractView(Context context) {
		super(context);
	}

	/**
	 * 初始化界面
	 */
	protected void init(Context context) {

		setOrientation(LinearLayout.VERTICAL);

		// 界面背景色，白色
		setBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		setLayoutParams(lp);

		RelativeLayout rl = new RelativeLayout(context);
		rl.setPadding(0, DimensionUtil.dip2px(context, 10), 0,
				DimensionUtil.dip2px(context, 10));

		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(0, DimensionUtil.dip2px(context, 5), 0,
				DimensionUtil.dip2px(context, 5));

		// 顶部标题区域
		rl.setId(2);
		rl.setBackgroundColor(0xffefefef);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(rl, rlp);

		// logo
		LinearLayout logoLayout = new LinearLayout(context);
		logoLayout.setGravity(Gravity.CENTER);
		ImageView cmgeLogo = new ImageView(context);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "mx_logo.png"));

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo, lp1);
		ll.addView(logoLayout);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rlp1);

		// 返回按钮
		ImageView exit = new ImageView(context);

		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		exit.setImageDrawable(Utils.getStateListDrawable(context, "fanhui2_03.png",
				"fanhui_03.png"));

		rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp2.leftMargin = DimensionUtil.dip2px(context, 15);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		// The fixed id lets a listener tell the back image apart by checking v.getId() against
		// 10001 in its own onClick.
		exit.setId(10001);
		exit.setOnClickListener(this);
		rl.addView(exit, rlp2);

		ImageView titleLine = new ImageView(context);

		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "titleline.9.png"));

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// Added after the header and before the scroll area, so the vertical order is header,
		// separator line, content.
		addView(titleLine, lp2);

		ScrollView scrollView = new ScrollView(context);

		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		addView(scrollView);

		mContent = new LinearLayout(context);
		LinearLayout.LayoutParams contentLP = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setGravity(Gravity.CENTER_HORIZONTAL);

		// Leaves a 10 dp gap between the separator line and the first content view.
		contentLP.topMargin = DimensionUtil.dip2px(context, 10);

		// A ScrollView takes a single direct child, so subclasses must add their views to
		// mContent, not to the ScrollView.
		scrollView.addView(mContent, contentLP);

	}

	public void setButtonOnClickListener(OnClickListener listener) {
		this.buttonClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The id is joined straight onto the fixed text, so a click on the back image logs 10001
		// followed by that text.
		Logger.d(CLASS_NAME, v.getId() + "BindingMobilePhoneAbstractView>>>");
		if (this.buttonClickListener != null) {
			this.buttonClickListener.onClick(v);
		}
	}

}
