/*
 * Builds the confirmation screen for paying through the phone bill, filling the inherited
 * `mSubject` container. Blocks are added top to bottom: a "selected payment" title, the channel's
 * HTML message (`showMsg`) with confirm and cancel buttons, a user-agreement link, and a "tips"
 * box with the caller's text. The confirm button (10001), cancel button (10002) and agreement link
 * (120) all use this class's `onClick`. That method passes each click unchanged to the listener
 * given to `setserviceClickListen`, so the caller tells the actions apart by view id. Without a
 * listener, clicks do nothing.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.NoteChannels;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class SMSChannelChargeLayout extends ChargeAbstractLayout implements
		View.OnClickListener {
	/**
	 * Outer placement shared by every block added to `mSubject`: full width, with 25dp left and
	 * right margins and 10dp top and bottom margins.
	 */
	private LinearLayout.LayoutParams lp;
	/**
	 * Only `showMsg` is read from it, once, in `initUI`.
	 */
	private NoteChannels mNoteChannels;
	private Context mContext;

	public SMSChannelChargeLayout(NoteChannels noteChannel, Context context,
			String tip) {
		super(context);
		// Both fields are assigned before `initUI`, which reads `mContext` and `mNoteChannels`.
		mContext = context;
		mNoteChannels = noteChannel;
		initUI(tip);
	}

	/**
	 * Each call appends a full new set of blocks to `mSubject`; the constructor calls it once.
	 */
	public void initUI(String tip) {
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DimensionUtil.dip2px(mActivity, 25),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 25),
				DimensionUtil.dip2px(mActivity, 10));
		// Reused for the icon, the message text, the confirm button and the button row: 10dp left
		// and right margins, 5dp top and bottom.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lp2.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		lp2.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lp2.rightMargin = DimensionUtil.dip2px(mActivity, 10);

		// 选择具体充值方式的标题段
		LinearLayout payTypeTitle = new LinearLayout(mActivity);
		payTypeTitle.setGravity(Gravity.CENTER_VERTICAL);
		payTypeTitle.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
		payTypeTitle.setOrientation(LinearLayout.HORIZONTAL);

		ImageView selectimg = new ImageView(mActivity);
		selectimg.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "select.png"));

		payTypeTitle.addView(selectimg, lp2);

		TextView tView = new TextView(mActivity);
		tView.setTextSize(18);
		tView.setTextColor(Color.BLACK);
		tView.setText(Html
				.fromHtml("您已选择 <font color='#f97b00'>\"话费支付\"</font> 支付"));

		payTypeTitle.addView(tView);
		mSubject.addView(payTypeTitle, lp);

		// 话费充值 中间填充
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 提示语
		TextView textView = new TextView(mContext);
		textView.setTextSize(16);
		// `showMsg` is rendered as HTML, while the `tip` text below is set as plain text.
		textView.setText(Html.fromHtml(mNoteChannels.showMsg));
		layout.addView(textView, lp2);
		// 提示语之下的按钮
		LinearLayout layout2 = new LinearLayout(mContext);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER);

		Button btnCharge = new Button(mContext);
		// These ids, together with 120 on the agreement link, are what a forwarded listener
		// switches on.
		btnCharge.setId(10001);
		btnCharge.setText("确 定");
		btnCharge
				.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil
						.dip2px(mContext, 8), DimensionUtil.dip2px(mContext,
						20), DimensionUtil.dip2px(mContext, 8));
		btnCharge.setTextSize(16);
		btnCharge.setTextColor(Color.WHITE);
		btnCharge.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		btnCharge.setOnClickListener(this);
		layout2.addView(btnCharge, lp2);

		android.widget.LinearLayout.LayoutParams lpbtn = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the cancel button take any spare width in the row; the 30dp left margin
		// separates it from the confirm button.
		lpbtn.weight = 1;
		lpbtn.leftMargin = DimensionUtil.dip2px(mContext, 30);
		Button btnCancle = new Button(mContext);
		btnCancle.setId(10002);
		btnCancle.setText("取 消");
		btnCancle
				.setPadding(DimensionUtil.dip2px(mContext, 20), DimensionUtil
						.dip2px(mContext, 8), DimensionUtil.dip2px(mContext,
						20), DimensionUtil.dip2px(mContext, 8));
		btnCancle.setTextSize(16);
		btnCancle.setTextColor(Color.WHITE);
		btnCancle.setOnClickListener(this);
		layout2.addView(btnCancle, lpbtn);
		btnCancle.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffbebebe, 0xff969696,7,0));
		layout.addView(layout2, lp2);

		// 话费充值 用户协议
		LinearLayout userService = new LinearLayout(mActivity);
		userService.setOrientation(LinearLayout.HORIZONTAL);

		ImageView check = new ImageView(mActivity);
		check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,
				"login_check_pressed.png"));

		userService.addView(check);

		// Stored in a field so it can be created here and given this class as its click handler.
		txtservice = new TextView(mActivity);
		txtservice.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		txtservice.setText("星河用户协议");
		txtservice.setOnClickListener(this);
		txtservice.setId(120);
		txtservice.setTextColor(Color.RED);
		userService.addView(txtservice);
		// The middle block and the agreement row are added after the title, keeping the on-screen
		// order title, message and buttons, agreement, then tips.
		mSubject.addView(layout, lp);
		mSubject.addView(userService, lp);

		// 文字提示部分
		LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp21.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lp21.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		lp21.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lp21.rightMargin = DimensionUtil.dip2px(mActivity, 10);

		LinearLayout tips = new LinearLayout(mActivity);
		tips.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
		tips.setOrientation(LinearLayout.VERTICAL);

		TextView tipsTitle = new TextView(mActivity);
		tipsTitle.setText("温馨提示");
		tipsTitle.setTextSize(18);
		tipsTitle.setTextColor(Color.BLACK);
		tips.addView(tipsTitle, lp21);

		TextView tipscontent = new TextView(mActivity);
		tipscontent.setTextColor(Color.BLACK);
		// The caller's text is shown verbatim, with no HTML parsing.
		tipscontent.setText(tip);
		tips.addView(tipscontent, lp21);
		mSubject.addView(tips, lp);

	}

	/**
	 * Null until `setserviceClickListen` receives a listener.
	 */
	private View.OnClickListener btnOnClickListener;
	private TextView txtservice;

	/**
	 * A null argument is ignored, so a listener that has been set cannot be cleared through this
	 * method.
	 */
	public void setserviceClickListen(View.OnClickListener onClickListener) {
		if (onClickListener != null)
			btnOnClickListener = onClickListener;
	}

	/**
	 * Every click on the three views is forwarded with the original view, so its id identifies the
	 * action.
	 */
	@Override
	public void onClick(View v) {
		if (btnOnClickListener != null) {
			btnOnClickListener.onClick(v);
		}
	}

}
