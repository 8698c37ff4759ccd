/*
 * Builds the form for binding a mobile number to the logged-in account: a title, a dashed divider,
 * and read-only account and masked password fields filled from ZenraVexAppService.mSession. Below
 * them come an editable phone field of up to 11 digits beside a get-code button, a six-digit code
 * field, and a bind button. Unlike the change form, the account and password are held in instance
 * fields and the phone number is typed by the user. Both buttons report clicks to this view, with
 * ids 20001 and 20002. After construction, setButtonEnabled locks or unlocks the phone field
 * together with the get-code button, and setValidTime writes its text into the code field's hint.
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

public class BindingMobilePhoneDetailView extends
		BindingMobilePhoneAbstractView {

	public Button mObtain;
	public EditText mAuthCode;
	public EditText mPhoneNum;
	public TextView mValidTime;

	/**
	 * Read once in init from the display metrics and kept for subclasses. formWidth is derived
	 * from them.
	 */
	protected int widthPixels;
	protected int heightPixels;
	/**
	 * Instance fields filled during init, either from the session or as empty strings when there
	 * is none. They are only used to fill the two read-only fields.
	 */
	private String name;
	private String password;

	public BindingMobilePhoneDetailView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		// Runs before anything is added to mContent, which this method uses but does not create.
		super.init(context);
		widthPixels = this.getResources().getDisplayMetrics().widthPixels;
		heightPixels = this.getResources().getDisplayMetrics().heightPixels;
		// content width is the shorter side of the screen
		int formWidth = widthPixels;
		// For example, a 1920x1080 landscape screen gives formWidth = 1080, the same as in portrait.
		if (widthPixels > heightPixels)
			formWidth = heightPixels;
		// Wraps only the title. With a centred, wrap-content layout, the title sits in the middle
		// of its line.
		LinearLayout topContent = new LinearLayout(context);
		LinearLayout.LayoutParams topContentpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topContent.setOrientation(LinearLayout.HORIZONTAL);
		topContent.setGravity(Gravity.CENTER);
		mContent.addView(topContent, topContentpl);

		// Without a session, the account and password fields stay blank and a "please log in
		// again" toast is shown, but the form is still fully built.
		if(ZenraVexAppService.mSession==null)
		{
			name="";
			password="";
			Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
		}
		else
		{
			name=ZenraVexAppService.mSession.userAccount;
			// The session password is put into passWordEditText with the password input type, so
			// it is masked, and that field is disabled.
			password= ZenraVexAppService.mSession.password;
		}
		// Title reading "bind phone to account", with 10 above and 5 below from its margins.
		TextView promptDec = new TextView(context);
		promptDec.setTextSize(20);
		promptDec.setTextColor(0xff009cff);
		promptDec.setText("帐号绑定手机");
		LinearLayout.LayoutParams promptDecpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		promptDecpl.bottomMargin = DimensionUtil.dip2px(context, 5);
		promptDecpl.topMargin = DimensionUtil.dip2px(context, 10);
		topContent.addView(promptDec, promptDecpl);

		// Dashed line drawn by a GradientDrawable LINE stroke: width 1, dash 5 and gap 2, each
		// through dip2px. It spans the content minus 10 on each side.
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

		LinearLayout bottomContent = new LinearLayout(context);
		bottomContent.setOrientation(LinearLayout.VERTICAL);
		bottomContent.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10));
		// Capped at formWidth, so the form keeps its portrait width when the screen is landscape.
		LinearLayout.LayoutParams bottomContentpl = new LinearLayout.LayoutParams(
				formWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		mContent.addView(bottomContent, bottomContentpl);

		LinearLayout userNameLayout = new LinearLayout(context);
		userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		userNameLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil
				.getCorner(0xfffafafa, 7, 0));
		// The first row gets no top margin and rests on bottomContent's 10 padding. Each later row
		// adds a top margin of 10.
		LinearLayout.LayoutParams userNameLayoutpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userNameLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		bottomContent.addView(userNameLayout, userNameLayoutpl);

		ImageView userNameImageView = new ImageView(context);
		userNameImageView.setBackgroundDrawable(BitmapCache.getInstance()
				.getDrawable(context, "login_user.png"));
		LinearLayout.LayoutParams userNameImageViewpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userNameLayout.addView(userNameImageView, userNameImageViewpl);

		// Display-only account field. Not focusable and disabled, single line, with END
		// ellipsizing for long names.
		EditText userNameEditText = new EditText(context);
		userNameEditText.setBackgroundDrawable(null);
		LinearLayout.LayoutParams userNameEditTextpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userNameEditText.setText(name);
		userNameEditText.setSingleLine(true);
		userNameEditText.setHorizontallyScrolling(true);
		userNameEditText.setEllipsize(TextUtils.TruncateAt.END);
		userNameEditText.setTextSize(18);
		userNameEditText.setTextColor(0xff5c5c5c);
		userNameEditText.setFocusable(false);
		userNameEditText.setEnabled(false);
		userNameLayout.addView(userNameEditText, userNameEditTextpl);

		LinearLayout passWordlayout = new LinearLayout(context);
		passWordlayout.setOrientation(LinearLayout.HORIZONTAL);
		passWordlayout.setGravity(Gravity.CENTER_VERTICAL);
		passWordlayout.setBackgroundDrawable(BitmapCache.SampleViewUtil
				.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams passWordlayoutpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		passWordlayoutpl.topMargin = DimensionUtil.dip2px(context, 10);
		passWordlayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		bottomContent.addView(passWordlayout, passWordlayoutpl);

		ImageView passWordImageView = new ImageView(context);
		passWordImageView.setBackgroundDrawable(BitmapCache.getInstance()
				.getDrawable(context, "login_key.png"));
		LinearLayout.LayoutParams passWordImageViewpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		passWordlayout.addView(passWordImageView, passWordImageViewpl);

		EditText passWordEditText = new EditText(context);
		passWordEditText.setBackgroundDrawable(null);
		LinearLayout.LayoutParams passWordEditTextpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		passWordEditText.setText(password);
		// TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD makes the EditText draw masking dots
		// instead of the characters.
		passWordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passWordEditText.setTextSize(16);
		passWordEditText.setTextColor(0xff5c5c5c);
		passWordEditText.setFocusable(false);
		passWordEditText.setEnabled(false);
		passWordlayout.addView(passWordEditText, passWordEditTextpl);

		// Row holding the phone box, which takes the spare width through weight 1, and the
		// get-code button at its wrapped width.
		LinearLayout mobilePhoneView = new LinearLayout(context);
		mobilePhoneView.setOrientation(LinearLayout.HORIZONTAL);
		mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams mobilePhoneViewpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mobilePhoneViewpl.topMargin = DimensionUtil.dip2px(context, 10);
		bottomContent.addView(mobilePhoneView, mobilePhoneViewpl);

		LinearLayout phone = new LinearLayout(context);
		phone.setOrientation(LinearLayout.HORIZONTAL);
		phone.setGravity(Gravity.CENTER_VERTICAL);
		phone.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
				0xfffafafa, 7, 0));
		LinearLayout.LayoutParams phonepl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		phone.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		phonepl.weight = 1;
		mobilePhoneView.addView(phone, phonepl);

		ImageView mPhoneICo = new ImageView(context);
		mPhoneICo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "moblie_ico.png"));
		LinearLayout.LayoutParams mPhoneICopl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		phone.addView(mPhoneICo, mPhoneICopl);

		// The only free-text field the user fills before asking for a code. It shows a hint
		// prompting for the phone number and offers a numeric keyboard with a Done action.
		mPhoneNum = new EditText(context);
		mPhoneNum.setBackgroundDrawable(null);
		mPhoneNum.setHint("请输入手机号码");
		mPhoneNum.setTextSize(16);
		mPhoneNum.setTextColor(0xff5c5c5c);
		mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams mPhoneNumpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		// Caps input at 11 characters. The number input type keeps them to digits typed from the
		// keyboard.
		mPhoneNum.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		phone.addView(mPhoneNum, mPhoneNumpl);

		// Get-code button. It starts with a size 18 label on the grey/blue state-list background
		// that setButtonEnabled later swaps.
		mObtain = new Button(context);
		mObtain.setOnClickListener(this);
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setPadding(DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 8),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 8));
		mObtain.setText("获取验证码");
		mObtain.setTextSize(18);
		mObtain.setTextColor(0xffffffff);
		mObtain.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateCornerListDrawable(context, 0xffa9a9a9, 0xff5ea6e8, 7));
		mObtain.setId(20001);
		LinearLayout.LayoutParams mObtainpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mObtainpl.leftMargin = DimensionUtil.dip2px(context, 5);
		mobilePhoneView.addView(mObtain, mObtainpl);

		// Unlike the change view, the code field gets its own full-width row below the phone row,
		// with no button beside it.
		LinearLayout authCodeLayout = new LinearLayout(context);
		authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		authCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		authCodeLayout.setBackgroundDrawable(BitmapCache.SampleViewUtil
				.getCorner(0xfffafafa, 7, 0));
		LinearLayout.LayoutParams authCodeLayoutl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		authCodeLayoutl.topMargin = DimensionUtil.dip2px(context, 10);
		authCodeLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		bottomContent.addView(authCodeLayout, authCodeLayoutl);

		ImageView authCodeImageView = new ImageView(context);
		authCodeImageView.setBackgroundDrawable(BitmapCache.getInstance()
				.getDrawable(context, "auth_ode_ico.png"));
		LinearLayout.LayoutParams authCodeImageViewpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		authCodeLayout.addView(authCodeImageView, authCodeImageViewpl);

		// The hint asks for the SMS code. setValidTime later replaces this hint, so the prompt
		// disappears once a validity message is shown.
		mAuthCode = new EditText(context);
		mAuthCode.setHint("请输入短信验证码");
		mAuthCode.setTextColor(0xff5c5c5c);
		mAuthCode.setTextSize(16);
		// At most six characters; with the number input type, typed input is limited to six
		// digits.
		mAuthCode
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LinearLayout.LayoutParams mAuthCodepl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		authCodeLayout.addView(mAuthCode, mAuthCodepl);

		// Placed under the code row. setValidTime in this class does not write to it; it targets
		// the hint of mAuthCode instead.
		mValidTime = new TextView(context);
		LinearLayout.LayoutParams mValidTimepl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mValidTimepl.leftMargin = DimensionUtil.dip2px(context, 10);
		bottomContent.addView(mValidTime, mValidTimepl);

		// Bind-now button with id 20002. It spans the form width with a gradient corner background
		// and size 22 white text.
		Button submit = new Button(context);
		submit.setOnClickListener(this);
		submit.setText("立即绑定");
		submit.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 5));
		submit.setTextSize(22);
		submit.setTextColor(0xffffffff);
		submit.setGravity(Gravity.CENTER);
		submit.setBackgroundDrawable(BitmapCache.getInstance()
				.getGradientCornerListDrawable(context, 0xffff7e00, 0xffe27000,
						7));
		submit.setId(20002);
		LinearLayout.LayoutParams submitpl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		submitpl.gravity = Gravity.CENTER_HORIZONTAL;
		bottomContent.addView(submit, submitpl);
	}

	@Override
	public void setButtonEnabled(boolean enabled) {
		// Disables the phone field together with the button, so the number cannot be edited while
		// the button is off. setEnabled also puts the button itself in its disabled state, not
		// just stops clicks.
		mPhoneNum.setEnabled(enabled);
		mObtain.setEnabled(enabled);
		// Enabled gets a fresh state-list background, as in init; disabled gets a plain grey
		// corner background.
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
		// Every call also sets the text size to 15, down from the 18 used in init, and nothing in
		// this class restores it.
		mObtain.setText(str);
		mObtain.setTextSize(15);
	}

	@Override
	public void setValidTime(String str) {
		// The text appears only while the code field is empty, because a hint is hidden as soon as
		// the user types. The text size is set again to the 16 used in init.
		mAuthCode.setHint(str);
		mAuthCode.setTextSize(16);
	}

}
