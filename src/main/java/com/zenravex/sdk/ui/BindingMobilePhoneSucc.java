/*
 * Builds the confirmation screen shown once a phone number has been bound to the account. init
 * reads the account name and password from ZenraVexAppService.mSession. When there is no session,
 * it falls back to empty strings and shows a "please log in again" toast, but the layout is still
 * built. It then adds a title, a dashed divider, a success message, an optional hotline row and a
 * confirm button to the inherited mContent. Pressing confirm finishes the hosting activity, which
 * ends the flow.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class BindingMobilePhoneSucc extends BindingMobilePhoneAbstractView {
	
	/**
	 * These are public so that code holding this view can replace the success and title texts
	 * after construction.
	 */
	public TextView mSuccPrompt;
	public TextView promptDec;
	
	private String name;
	private String password;
	public BindingMobilePhoneSucc(Context context) {
		super(context);
		init(context);
		
	}
	
	/**
	 * context is final because the anonymous confirm listener at the end captures it.
	 */
	protected void init(final Context context) {
		super.init(context);
		// A missing session does not stop construction; only the two stored strings become empty.
		if(ZenraVexAppService.mSession == null){
			name = "";
			password = "";
			Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
		} else{
			name = ZenraVexAppService.mSession.userAccount;
			password = ZenraVexAppService.mSession.password;
		}
		setBackgroundColor(0xffe1e2dd);
		
		// header
		LinearLayout ll = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setGravity(Gravity.CENTER);
		mContent.addView(ll, lp);
		
		// 文字提示
		promptDec = new TextView(context);
		promptDec.setTextSize(20);
		promptDec.setTextColor(0xff009cff);
		promptDec.setText("帐号绑定手机成功");
		android.widget.LinearLayout.LayoutParams lp1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.topMargin = DimensionUtil.dip2px(context, 5);
		ll.addView(promptDec, lp1);
		
		LinearLayout showLayout = new LinearLayout(context);
		showLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		
		// 间隔
		TextView gapLine = new TextView(context);
		android.widget.LinearLayout.LayoutParams lp2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.rightMargin = DimensionUtil.dip2px(context, 10);
		lp2.leftMargin = DimensionUtil.dip2px(context, 10);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.LINE);
		gradientDrawable.setStroke(DimensionUtil.dip2px(context, 1), 0xff8aafd3, 
				DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 2));

		gapLine.setBackgroundDrawable(gradientDrawable);
		mContent.addView(gapLine, lp2);
		
		// Padding of 10 left, 20 top, 10 right and 10 bottom puts the message lower than the
		// divider's spacing alone would.
		mSuccPrompt = new TextView(context);
		mSuccPrompt.setText("帐号绑定手机成功");
		mSuccPrompt.setTextSize(18);
		mSuccPrompt.setTextColor(0xff4a4a4a);
		mSuccPrompt.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 20), 
				DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
		// mSuccPrompt, showLayout and gapLine all share the single lp2 object, with MATCH_PARENT
		// width and 10 side margins. Any change to lp2 therefore affects all three views.
		showLayout.addView(mSuccPrompt, lp2);
		mContent.addView(showLayout, lp2);
		
		LinearLayout linearLayout2 = new LinearLayout(context);
		// A top padding of 15 separates the hotline row from the success message.
		linearLayout2.setPadding(0, DimensionUtil.dip2px(context, 15), 0, 0);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setGravity(Gravity.CENTER);
		LayoutParams linearParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mContent.addView(linearLayout2, linearParams2);
		TextView textView2 = new TextView(context);
		textView2.setText("客服热线: ");
		textView2.setTextColor(0xff525252);
		textView2.setTextSize(18);
		LayoutParams textParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout2.addView(textView2, textParams2);
		TextView textView3 = new TextView(context);
		textView3.setTextSize(18);
		textView3.setTextColor(Color.RED);
		// PHONE_NUMBERS auto-link turns the hotline into a tappable phone link.
		textView3.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		// When there is no hotline, both the label and the number are hidden. INVISIBLE keeps the
		// row's height, so the confirm button stays at the same position either way.
		if (ZenraVexAppService.baseData == null
				|| TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFTel)) {
			textView2.setVisibility(View.INVISIBLE);
			textView3.setVisibility(View.INVISIBLE);
		} else {
			textView3.setText(ZenraVexAppService.baseData.gameKFTel);
		}
		LayoutParams textParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout2.addView(textView3, textParams3);
		Button que = new Button(context);
		que.setText("   确    定   ");
		que.setTextColor(Color.WHITE);
		que.setTextSize(20);
		que.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(context, 0xffff7e00, 0xffe27000, 7));
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A top margin of 30 sets the confirm button well apart from the hotline row above it.
		param.topMargin = DimensionUtil.dip2px(context, 30);
		param.bottomMargin = DimensionUtil.dip2px(context, 5);
		mContent.addView(que, param);
		
		que.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish runs only when the view was created with an Activity context. Closing
				// that activity leaves the binding screen.
				if(context instanceof Activity){
					((BindMobilePhoneActivity)context).finish();
				}
			}
		});
	}

	public void setValidTime(String validTime) {

	}

	public void setButtonEnabled(final boolean isEnabled) {

	}

	public void setButtonText(final String text) {

	}
}
