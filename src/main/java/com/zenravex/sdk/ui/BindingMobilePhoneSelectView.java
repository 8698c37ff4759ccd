/*
 * Builds, entirely in code, the screen that asks the user to bind a phone number to the account.
 * The constructor runs init, which first lets the parent's init run and then stacks rows into the
 * inherited mContent container. The rows are a centered title, a dashed divider, an explanation
 * with the customer hotline, and a row holding two buttons. The view registers itself as the click
 * listener for both buttons. Its inherited onClick tells them apart by ids 10001 (bind now) and
 * 10002 (not now).
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class BindingMobilePhoneSelectView extends BindingMobilePhoneAbstractView {

	public BindingMobilePhoneSelectView(Context context) {
		super(context);
		init(context);
	}
	
	protected void init(Context context) {
		// The parent's init has to run first, because every row below is added to mContent.
		super.init(context);
		setBackgroundColor(0xffe1e2dd);
		
		// header
		LinearLayout ll = new LinearLayout(context);
		// MATCH_PARENT width together with center gravity on ll keeps the title horizontally
		// centered, however wide the text is.
		android.widget.LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setGravity(Gravity.CENTER);
		mContent.addView(ll, lp);
		
		// 文字提示
		TextView promptDec = new TextView(context);
		promptDec.setTextSize(20);
		promptDec.setTextColor(0xff009cff);
		promptDec.setGravity(Gravity.CENTER);
		promptDec.setText("帐号绑定手机");
		android.widget.LinearLayout.LayoutParams lp1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Every size in this file goes through DimensionUtil.dip2px before it is used as a layout
		// margin or stroke value.
		lp1.topMargin = DimensionUtil.dip2px(context, 5);
		ll.addView(promptDec, lp1);
		
		// 间隔
		TextView gapLine = new TextView(context);
		android.widget.LinearLayout.LayoutParams lp2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.rightMargin = DimensionUtil.dip2px(context, 10);
		lp2.leftMargin = DimensionUtil.dip2px(context, 10);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.LINE);
		// setStroke(width, color, dashWidth, dashGap) makes a dashed line: 1 wide, with 5-long
		// dashes separated by 2-long gaps.
		gradientDrawable.setStroke(DimensionUtil.dip2px(context, 1), 0xff8aafd3, 
				DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 2));

		gapLine.setBackgroundDrawable(gradientDrawable);
		mContent.addView(gapLine, lp2);
		
		// 显示的文字
		LinearLayout layout1 = new LinearLayout(context);
		// layout1 is a vertical column that holds the explanation text above the horizontal
		// hotline row.
		android.widget.LinearLayout.LayoutParams lp3 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.topMargin = DimensionUtil.dip2px(context, 10);
		
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setGravity(Gravity.CENTER);
		mContent.addView(layout1, lp3);
		TextView text = new TextView(context);
		android.widget.LinearLayout.LayoutParams lp4 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text.setText("绑定手机号保障帐号更安全，享受更贴心服务。");
		text.setTextColor(0xff5f5f5f);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		layout1.addView(text, lp4);
		LinearLayout layout2 = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams lp5 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp5.topMargin = DimensionUtil.dip2px(context, 10);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER);
		layout1.addView(layout2, lp5);
		TextView text1 = new TextView(context);
		android.widget.LinearLayout.LayoutParams lp6 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text1.setText("客服热线：");
		text1.setTextColor(0xff5f5f5f);
		text1.setGravity(Gravity.CENTER);
		text1.setTextSize(18);
		layout2.addView(text1, lp6);
		TextView text2 = new TextView(context);
		android.widget.LinearLayout.LayoutParams lp7 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The hotline is read once, at construction, so a later change to baseData does not update
		// this text. With no baseData, a placeholder saying the hotline is not yet available is
		// shown. If baseData exists but gameKFTel is null, TextView shows empty text.
		text2.setText(ZenraVexAppService.baseData == null ? "暂未获取到客服热线"
				: ZenraVexAppService.baseData.gameKFTel);
		text2.setTextColor(0xffff0000);
		text2.setGravity(Gravity.CENTER);
		text2.setTextSize(18);
		layout2.addView(text2, lp7);
		LinearLayout layout = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams lp8 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp8.topMargin = DimensionUtil.dip2px(context, 10);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		// layout is the horizontal button row, centered under the text.
		mContent.addView(layout, lp8);
		
		Button btBind = new Button(context);
		android.widget.LinearLayout.LayoutParams lp9 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp9.topMargin = DimensionUtil.dip2px(context, 10);
		lp9.rightMargin = DimensionUtil.dip2px(context, 15);
		lp9.bottomMargin = DimensionUtil.dip2px(context, 10);
		btBind.setText(" 立即绑定 ");
		btBind.setGravity(Gravity.CENTER);
		btBind.setTextSize(18);
		btBind.setTextColor(Color.WHITE);
		// Orange gradient background with corner value 7, taken from BitmapCache.
		btBind.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(context, 0xffff7e00, 0xffe27000, 7));
		// This id is how the inherited click handler recognizes the bind button.
		btBind.setId(10001);
		btBind.setOnClickListener(this);
		layout.addView(btBind, lp9);

		Button btCancel = new Button(context);
		btCancel.setText(" 暂不绑定 ");
		btCancel.setTextColor(Color.WHITE);
		btCancel.setId(10002);
		btCancel.setTextSize(18);
		btCancel.setGravity(Gravity.CENTER);
		// lp9 gets a fresh params object rather than being edited, because btBind still holds the
		// old one. Changing it would move the bind button as well. Bind's right margin of 15 plus
		// cancel's left margin of 15 gives a 30 gap between the two buttons.
		lp9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp9.topMargin = DimensionUtil.dip2px(context, 10);
		lp9.leftMargin = DimensionUtil.dip2px(context, 15);
		lp9.bottomMargin = DimensionUtil.dip2px(context, 10);
		// A grey state-list background with the same corner value, so the skip button looks
		// secondary to the orange bind button.
		btCancel.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(
				context, 0xff858585, 0xffadadad, 7));
		btCancel.setOnClickListener(this);
		layout.addView(btCancel, lp9);
	}
	
	public void setValidTime(String validTime) {
		
	}

	public void setButtonEnabled(final boolean isEnabled) {

	}

	public void setButtonText(final String text) {
		
	}
}
