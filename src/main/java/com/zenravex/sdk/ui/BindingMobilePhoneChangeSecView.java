/*
 * Lays out the second step of moving an account to a new phone number. It shows a step strip with
 * the second step highlighted and a dashed divider. Below them is a form with the current account
 * shown read-only, a new-number field, a code field with a request button, a validity line and a
 * confirm button. The constructor runs init, which first builds the base frame and then fills its
 * mContent. Both buttons register this view as their click listener, so their clicks pass through
 * the base onClick to the listener set from outside, which can tell them apart by id. The three
 * overridden setters let that caller grey out the request button, relabel it and show the validity
 * text.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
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
import com.zenravex.sdk.util.BitmapCache.SampleViewUtil;
import com.zenravex.sdk.util.DimensionUtil;

public class BindingMobilePhoneChangeSecView extends BindingMobilePhoneAbstractView {
	private static String CLASS_NAME = BindingMobilePhoneChangeSecView.class.getSimpleName();

	/**
	 * Public, so code outside the view can reach the input fields and labels directly.
	 */
	public EditText mPhoneNum;
	public EditText mAuthCode;
	public TextView mValidTime;
	public Button mObtain;
	/**
	 * The account shown in the read-only field; it is empty when the session holds no account.
	 */
	private String name;

	public BindingMobilePhoneChangeSecView(Context context) {
		super(context);
		// The base constructor does not build the layout, so this call is what creates mContent
		// before anything is added to it.
		this.init(context);
	}

	@Override
	protected void init(Context context) {
		super.init(context);

		// 取屏幕较短的一边作为表单宽度
		int width = this.getResources().getDisplayMetrics().widthPixels;
		int height = this.getResources().getDisplayMetrics().heightPixels;
		int target = 0;
		// For example, a 1080x1920 portrait screen gives 1080, and the same screen in landscape
		// (1920x1080) also gives 1080.
		if (width > height) {
			target = height;
		} else {
			target = width;
		}

		// This replaces the gradient background that the base init set on the outer view; it must
		// come after super.init, or the base would overwrite it.
		setBackgroundColor(0xFFE1E2DD);

		/**
		 * 第一步，第二步
		 */
		LinearLayout dec = new LinearLayout(context);
		dec.setOrientation(LinearLayout.HORIZONTAL);
		dec.setGravity(Gravity.CENTER);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = DimensionUtil.dip2px(context, 10);
		mContent.addView(dec, lp);
		
		// A missing account does not stop the layout: the field is left empty and a short toast
		// asks the user to log in again.
		if (ZenraVexAppService.mSession.userAccount==null) {
			name = "";
			Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
		}else{
			name = ZenraVexAppService.mSession.userAccount;
		}

		TextView frist = new TextView(context);
		// The first step is drawn in muted grey and the second in the highlight colour with white
		// text, which marks this view as step two.
		frist.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFF7F7F7, 4, 0));
		frist.setText("第一步：验证手机");
		frist.setTextSize(18);
		frist.setTextColor(0xFFA3A3A3);
		frist.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));

		lp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dec.addView(frist, lp);

		TextView second = new TextView(context);
		second.setBackgroundDrawable(SampleViewUtil.getCorner(0xFF00B1EB, 3, 0));
		second.setText("第二步：绑定新手机");
		second.setTextSize(18);
		second.setTextColor(0xffffffff);
		second
				.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil
						.dip2px(context, 10),
						DimensionUtil.dip2px(context, 10),
						DimensionUtil.dip2px(context, 10));

		lp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dec.addView(second, lp);

		TextView gapLine = new TextView(context);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = DimensionUtil.dip2px(context, 10);
		lp.leftMargin = DimensionUtil.dip2px(context, 10);
		// A LINE-shaped GradientDrawable with a 1dp stroke, 5dp dashes and 2dp gaps draws the
		// dashed rule between the step strip and the form.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.LINE);
		gradientDrawable.setStroke(DimensionUtil.dip2px(context, 1), 0xFF8AAFD3,
		    DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 2));
		gapLine.setBackgroundDrawable(gradientDrawable);
		mContent.addView(gapLine, lp);
		
		LinearLayout userView = new LinearLayout(context);
		userView.setOrientation(LinearLayout.VERTICAL);
		userView.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
		// The form column is fixed to the shorter screen side computed above rather than matching
		// its parent, so on a wide landscape screen it stays narrow.
		LinearLayout.LayoutParams u = new LinearLayout.LayoutParams(target,
				LayoutParams.WRAP_CONTENT);
		mContent.addView(userView, u);

		// 用户帐号

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundDrawable(SampleViewUtil.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lp1.topMargin = DimensionUtil.dip2px(context, 10);
		layout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		userView.addView(layout, lp1);

		ImageView imageView2 = new ImageView(context);
		imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "login_user.png"));
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(imageView2, lp2);

		final EditText userName = new EditText(context);
		userName.setBackgroundDrawable(null);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userName.setText(name);
		userName.setSingleLine(true);
		userName.setHorizontallyScrolling(true);
		userName.setEllipsize(TextUtils.TruncateAt.END);
		userName.setTextSize(18);
		userName.setTextColor(0xFF7E7E7E);
		// Because the field is neither focusable nor enabled, the account is shown but cannot be
		// edited.
		userName.setFocusable(false);
		userName.setEnabled(false);
		layout.addView(userName, lp3);

		LinearLayout layout4 = new LinearLayout(context);
		layout4.setOrientation(LinearLayout.HORIZONTAL);
		layout4.setGravity(Gravity.CENTER_VERTICAL);
		layout4.setBackgroundDrawable(SampleViewUtil.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lp4.topMargin = DimensionUtil.dip2px(context, 10);
		layout4.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		userView.addView(layout4, lp4);

		ImageView imageView4 = new ImageView(context);
		imageView4.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "moblie_ico.png"));
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout4.addView(imageView4, lp5);

		// 手机号码
		mPhoneNum = new EditText(context);
		mPhoneNum.setBackgroundDrawable(null);
		mPhoneNum.setHint("输入新手机号码");
		mPhoneNum.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);// 软件盘操作（完成）
		// The field takes digits only, and the length filter caps it at 11 characters, cutting
		// longer input down to the first 11.
		mPhoneNum.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		android.widget.LinearLayout.LayoutParams etPhone = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		layout4.addView(mPhoneNum, etPhone);
		
		LinearLayout authCodeView = new LinearLayout(context);
		authCodeView.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		authCodeView.setGravity(Gravity.CENTER_VERTICAL);
		layoutParams.topMargin = DimensionUtil.dip2px(context, 10);
		userView.addView(authCodeView, layoutParams);
		

		LinearLayout layout5 = new LinearLayout(context);
		layout5.setOrientation(LinearLayout.HORIZONTAL);
		layout5.setGravity(Gravity.CENTER_VERTICAL);
		layout5.setBackgroundDrawable(SampleViewUtil.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the code box the row's leftover width, while the request button keeps its
		// wrapped size.
		lp6.weight = 1;
		layout5.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		authCodeView.addView(layout5, lp6);

		// 验证码图片
		ImageView imageView5 = new ImageView(context);
		imageView5.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "auth_ode_ico.png"));
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout5.addView(imageView5, lp7);

		// 验证码
		mAuthCode = new EditText(context);
		mAuthCode.setHint("请输入验证码");
		// The field is capped at 6 characters with a numeric keyboard; this view does not check
		// the entered value.
		mAuthCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mAuthCode.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp8.weight = 1;
		layout5.addView(mAuthCode, lp8);

		mObtain = new Button(context);
		mObtain.setOnClickListener(this);
		mObtain.setText("获取验证码");
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(
				context, 0xFFA9A9A9, 0xFF5EA6E8, 7));
		mObtain.setTextSize(18);
		mObtain.setTextColor(0xFFFFFFFF);
		// The request and confirm buttons get distinct ids, and the id is what the forwarded click
		// carries for the listener to tell them apart.
		mObtain.setId(0x9c41);
		mObtain.setPadding(DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 8),
				DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 8));
		android.widget.LinearLayout.LayoutParams obtainCode = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		obtainCode.leftMargin = DimensionUtil.dip2px(context, 5);
		// Repeats the setOnClickListener call above; the listener is the same.
		mObtain.setOnClickListener(this);
		authCodeView.addView(mObtain, obtainCode);

		// Starts empty; setValidTime fills in its hint, not its text.
		mValidTime = new TextView(context);
		android.widget.LinearLayout.LayoutParams vt = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vt.leftMargin = DimensionUtil.dip2px(context, 10);
		userView.addView(mValidTime, vt);

		// 确定
		Button confirm = new Button(context);
		confirm.setId(0x9c42);
		confirm.setText("   确  定    ");
		confirm.setGravity(Gravity.CENTER);
		confirm.setTextSize(22);
		confirm.setTextColor(0xFFFFFFFF);
		confirm.setPadding(0, DimensionUtil.dip2px(context, 5), 0,
				DimensionUtil.dip2px(context, 5));

		confirm.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(context,
				0xFFFF7E00, 0xFFE27000, 7));
		confirm.setOnClickListener(this);
		android.widget.LinearLayout.LayoutParams etConirm = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		etConirm.gravity = Gravity.CENTER_HORIZONTAL;
		userView.addView(confirm, etConirm);

	}

	/**
	 * Disabling makes the request button unclickable, locks the number field and swaps in a plain
	 * grey corner with no pressed state; enabling restores the same state-list drawable that init
	 * set.
	 */
	@Override
	public void setButtonEnabled(boolean enabled) {
		mObtain.setClickable(enabled);
		mPhoneNum.setEnabled(enabled);
		if(enabled){
			mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(
					getContext(), 0xFFA9A9A9, 0xFF5EA6E8, 7));
		}else{
			mObtain.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFA9A9A9, 7, 0));
		}
	}

	@Override
	public void setButtonText(String text) {
		// This also drops the text size from the 18 set in init to 15, and nothing here sets it
		// back, so later labels stay at 15.
		mObtain.setText(text);
		mObtain.setTextSize(15);

	}

	@Override
	public void setValidTime(String text) {
		// The value is written into the hint, so it shows in the hint colour and would be hidden
		// if text were ever set on the view.
		mValidTime.setHint(text);

	}

}
