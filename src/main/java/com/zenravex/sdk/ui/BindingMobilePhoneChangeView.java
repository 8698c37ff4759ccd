/*
 * Builds the first step of changing the bound mobile number: a two-label step header, a dashed
 * divider, and a form below it. The form shows the logged-in account and the currently bound
 * number as read-only fields, then a six-digit code field, a get-code button and a verify button.
 * The account and number are read from ZenraVexAppService.mSession while init runs and kept in
 * static fields, so every instance shares whatever the most recently built one read. Both buttons
 * report clicks to this view. After construction, the three overridden setters change the get-code
 * button and the line under the code row.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class BindingMobilePhoneChangeView extends BindingMobilePhoneAbstractView {

	public EditText mPhoneNum;
	public EditText mAuthCode;
	public Button mObtain;
	public TextView mValidTime;
	/**
	 * Static, so each call to init overwrites it for every instance; it is set to an empty string
	 * when there is no session.
	 */
	public static String name;
	public static String bindMobile;

	/**
	 * The widget fields stay null until init returns, so setButtonEnabled, setButtonText and
	 * setValidTime may only be called after construction.
	 */
	public BindingMobilePhoneChangeView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		// The parent's init has to run first because the views below are added to mContent, which
		// this method uses without creating it.
		super.init(context);
		// content width is the shorter side of the screen
		int formWidth = this.getResources().getDisplayMetrics().widthPixels;
		// For example, a 720x1280 portrait screen keeps formWidth = 720. Later formWidth fixes the
		// width of bottomlayout, so in landscape the form is no wider than in portrait.
		int height = this.getResources().getDisplayMetrics().heightPixels;
		if (formWidth > height)
			formWidth = height;
		setBackgroundColor(0xffe1e2dd);
		// Horizontal row, centred, holding the two step labels side by side above the divider.
		LinearLayout userlayout = new LinearLayout(context);
		userlayout.setOrientation(LinearLayout.HORIZONTAL);
		userlayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams userlayoutpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userlayoutpl.topMargin = DimensionUtil.dip2px(context, 10);
		mContent.addView(userlayout, userlayoutpl);
		// Without a session both values become empty strings, so the read-only fields show blank
		// and a short "please log in again" toast appears. The rest of the form is still built.
		if(ZenraVexAppService.mSession==null)
		{
			name="";
			bindMobile="";
			Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
		}
		else
		{
			name=ZenraVexAppService.mSession.userAccount;
			// bindMobile holds the currently bound mobile number, which is later shown in
			// mPhoneNum.
			bindMobile= ZenraVexAppService.mSession.bindMobile;
		}

		// The first step ("verify phone") is styled as the active one with white text, while the
		// second step ("bind new phone") below gets grey text on a pale background.
		TextView firstFlag = new TextView(context);
		firstFlag.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
				0xff00b1eb, 4, 0));
		firstFlag.setText("第一步：验证手机");
		firstFlag.setTextSize(18);
		firstFlag.setTextColor(0xffffffff);
		firstFlag.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10));
		LinearLayout.LayoutParams firstFlagpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userlayout.addView(firstFlag, firstFlagpl);

		TextView secondFlag = new TextView(context);
		secondFlag.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
				0xfff7f7f7, 3, 0));
		secondFlag.setText("第二步：绑定新手机");
		secondFlag.setTextSize(18);
		secondFlag.setTextColor(0xffa3a3a3);
		secondFlag.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10));
		LinearLayout.LayoutParams secondFlagpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userlayout.addView(secondFlag, secondFlagpl);

		TextView divider = new TextView(context);
		LinearLayout.LayoutParams dividerpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dividerpl.rightMargin = DimensionUtil.dip2px(context, 10);
		dividerpl.leftMargin = DimensionUtil.dip2px(context, 10);
		GradientDrawable dividerBg = new GradientDrawable();
		dividerBg.setShape(GradientDrawable.LINE);
		dividerBg.setStroke(DimensionUtil.dip2px(context, 1), 0xff8aafd3,
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 2));
		divider.setBackgroundDrawable(dividerBg);
		mContent.addView(divider, dividerpl);

		LinearLayout bottomlayout = new LinearLayout(context);
		bottomlayout.setOrientation(LinearLayout.VERTICAL);
		bottomlayout.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10));
		// Uses formWidth instead of FILL_PARENT, which caps the form at the shorter screen side.
		LinearLayout.LayoutParams bottomlayoutpl = new LinearLayout.LayoutParams(
				formWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		mContent.addView(bottomlayout, bottomlayoutpl);

		LinearLayout userNameLayout = new LinearLayout(context);
		userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		userNameLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil
				.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams userNameLayoutpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userNameLayoutpl.topMargin = DimensionUtil.dip2px(context, 10);
		userNameLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		bottomlayout.addView(userNameLayout, userNameLayoutpl);

		ImageView userNameImageView = new ImageView(context);
		userNameImageView.setBackgroundDrawable(BitmapCache.getInstance()
				.getDrawable(context, "login_user.png"));
		LinearLayout.LayoutParams userNameImageViewp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userNameLayout.addView(userNameImageView, userNameImageViewp1);

		// The account name is display-only. It is neither focusable nor enabled, so it cannot be
		// edited, and a single line with END ellipsizing cuts long names short with an ellipsis.
		EditText userNameEditText = new EditText(context);
		userNameEditText.setBackgroundDrawable(null);
		LinearLayout.LayoutParams mPhoneNump1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userNameEditText.setText(name);
		userNameEditText.setSingleLine(true);
		userNameEditText.setHorizontallyScrolling(true);
		userNameEditText.setEllipsize(TextUtils.TruncateAt.END);
		userNameEditText.setTextSize(18);
		userNameEditText.setTextColor(0xff7e7e7e);
		userNameEditText.setFocusable(false);
		userNameEditText.setEnabled(false);
		userNameLayout.addView(userNameEditText, mPhoneNump1);

		
		LinearLayout phoneLayout = new LinearLayout(context);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
				0xfffafafa, 7, 0));
		LinearLayout.LayoutParams accountl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		accountl.topMargin = DimensionUtil.dip2px(context, 10);
		phoneLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		bottomlayout.addView(phoneLayout, accountl);

		ImageView mPhoneICo = new ImageView(context);
		mPhoneICo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "moblie_ico.png"));
		LinearLayout.LayoutParams mPhoneICop = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneLayout.addView(mPhoneICo, mPhoneICop);

		// This field is disabled, so the bound number it shows cannot be edited in this step. The
		// number input type and Done action only affect the keyboard if the field is enabled.
		mPhoneNum = new EditText(context);
		mPhoneNum.setBackgroundDrawable(null);
		mPhoneNum.setText(bindMobile);
		mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mPhoneNum.setEnabled(false);
		mPhoneNum.setTextColor(0xff7e7e7e);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams mPhoneNump = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		phoneLayout.addView(mPhoneNum, mPhoneNump);

		// Row that puts the code box and the get-code button side by side.
		LinearLayout mobilePhoneView = new LinearLayout(context);
		mobilePhoneView.setOrientation(LinearLayout.HORIZONTAL);
		mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams mobilePhoneViewpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mobilePhoneViewpl.topMargin = DimensionUtil.dip2px(context, 10);
		bottomlayout.addView(mobilePhoneView, mobilePhoneViewpl);

		LinearLayout authCodeLayout = new LinearLayout(context);
		authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		authCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		authCodeLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil
				.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams authCodel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With weight 1, the code box takes the width of the row that the button, at its wrapped
		// width, leaves over.
		authCodel.weight = 1;
		authCodeLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		mobilePhoneView.addView(authCodeLayout, authCodel);

		ImageView authCodeImageView = new ImageView(context);
		authCodeImageView.setBackgroundDrawable(BitmapCache.getInstance()
				.getDrawable(context, "auth_ode_ico.png"));
		LinearLayout.LayoutParams authCodeImageViewp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		authCodeLayout.addView(authCodeImageView, authCodeImageViewp1);

		mAuthCode = new EditText(context);
		mAuthCode.setHint("请输入验证码");
		
		// Requests focus while the view is being built, so the code field is meant to start
		// focused. It is the only editable field in this form.
		mAuthCode.requestFocus();
		// The length filter caps typed or pasted input at six characters. Together with the number
		// input type, the field holds at most six digits.
		mAuthCode
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LinearLayout.LayoutParams mAuthCodep = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mAuthCodep.weight = 1;
		authCodeLayout.addView(mAuthCode, mAuthCodep);

		mObtain = new Button(context);
		mObtain.setOnClickListener(this);
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setText("获取验证码");
		mObtain.setTextSize(18);
		mObtain.setTextColor(0xffffffff);
		mObtain.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateCornerListDrawable(context, 0xffa9a9a9, 0xff5ea6e8, 7));
		// Fixed ids tell the buttons apart: 30001 for get-code and 30002 for submit in this view,
		// and 20001 and 20002 in the detail view.
		mObtain.setId(30001);
		mObtain.setPadding(DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 8),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 8));
		LinearLayout.LayoutParams mObtainpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mObtainpl.leftMargin = DimensionUtil.dip2px(context, 5);
		mObtain.setOnClickListener(this);
		mobilePhoneView.addView(mObtain, mObtainpl);

		// Starts empty. setValidTime only sets its hint, so that hint is all it shows.
		mValidTime = new TextView(context);
		LinearLayout.LayoutParams mValidTimepl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mValidTimepl.leftMargin = DimensionUtil.dip2px(context, 10);
		bottomlayout.addView(mValidTime, mValidTimepl);

		// Verify button. Its label is padded with spaces on both sides, and it fills the width of
		// the form.
		Button submit = new Button(context);
		submit.setId(30002);
		submit.setText("   验证手机   ");
		submit.setGravity(Gravity.CENTER);
		submit.setBackgroundDrawable(BitmapCache.getInstance()
				.getGradientCornerListDrawable(context, 0xffff7e00,
						0xffe27000, 7));
		submit.setPadding(0, DimensionUtil.dip2px(context, 5), 0, DimensionUtil
				.dip2px(context, 5));
		submit.setTextSize(22);
		submit.setTextColor(0xffffffff);
		submit.setOnClickListener(this);
		LinearLayout.LayoutParams submitpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		submitpl.gravity = Gravity.CENTER_HORIZONTAL;
		bottomlayout.addView(submit, submitpl);
	}

	@Override
	public void setButtonEnabled(boolean enabled) {
		// setClickable only stops click handling; the button is never disabled here, so the grey
		// corner background is the only visual sign of the off state. The on branch restores the
		// grey/blue state-list background that init sets.
		mObtain.setClickable(enabled);
		if (enabled) {
			mObtain.setBackgroundDrawable(BitmapCache
					.getStateCornerListDrawable(getContext(), 0xffa9a9a9,
							0xff5ea6e8, 7));
		} else
			mObtain.setBackgroundDrawable(BitmapCache.SampleViewUtil
					.getCorner(0xffa9a9a9, 7, 0));
	}

	@Override
	public void setButtonText(String str) {
		// Every call also drops the text size from the 18 set in init to 15, and nothing in this
		// class sets it back to 18.
		mObtain.setText(str);
		mObtain.setTextSize(15);
	}

	@Override
	public void setValidTime(String str) {
		// Written as a hint, so it appears in light hint styling under the code row.
		mValidTime.setHint(str);
	}

}
