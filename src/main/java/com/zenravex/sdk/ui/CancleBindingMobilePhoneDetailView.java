/*
 * Builds the screen for removing a phone binding inside the inherited mContent container. It
 * stacks a title row, a dashed divider, a status line and a description. Below them sits a form
 * with the read-only bound number, a six-digit code field with a get-code button, a validity line
 * and two action buttons. init runs from the constructor after the superclass constructor, reads
 * ZenraVexAppService.mSession once and creates every widget the public fields point to, so the
 * setter methods work only after construction. All three buttons report clicks to this view, which
 * tells them apart by ids 50001, 50002 and 50003.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

public class CancleBindingMobilePhoneDetailView extends
		BindingMobilePhoneAbstractView {

	/**
	 * Account name and password copied from the session in init, or empty strings when there is no
	 * session.
	 */
	private String name;
	private String password;
	/**
	 * Bound phone number taken from the session and shown in mPhoneNum.
	 */
	private String mPhone;

	/**
	 * Status line filled only by setCommandText; it stays blank until that is called.
	 */
	public TextView textView1;
	public TextView mPhoneNum;
	public EditText mAuthCode;
	public Button mObtain;
	/**
	 * Shows the string passed to setValidTime, in the form just below the code row.
	 */
	public TextView mValidTime;
	/**
	 * Screen size in pixels, captured in init and used only to choose the form width.
	 */
	protected int widthPixels;
	protected int heightPixels;

	public CancleBindingMobilePhoneDetailView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		super.init(context);

		widthPixels = this.getResources().getDisplayMetrics().widthPixels;
		heightPixels = this.getResources().getDisplayMetrics().heightPixels;
		// width of the form is the shorter side of the screen
		int formWidth;
		if (widthPixels > heightPixels) {
			formWidth = heightPixels;
		} else {
			formWidth = widthPixels;
		}

		this.setBackgroundColor(0xffe1e2dd);
		// Title row: horizontal, centered, 10dp below the top of mContent. Children are appended
		// to mContent in call order, so the order of the addView calls in this method fixes the
		// vertical order of the screen.
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);
		lp.topMargin = DimensionUtil.dip2px(context, 10);
		mContent.addView(ll, lp);

		// Without a session, name and password fall back to empty strings and mPhone stays null, so
		// the phone field below is filled with null and shows nothing.
		if (ZenraVexAppService.mSession == null) {
			name = "";
			password = "";
			// The toast asks the user to log in again, but the rest of the screen is still built.
			Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
		} else {
			name = ZenraVexAppService.mSession.userAccount;
			password = ZenraVexAppService.mSession.password;
			mPhone = ZenraVexAppService.mSession.bindMobile;
		}

		TextView promptDec = new TextView(context);
		promptDec.setTextSize(20);
		promptDec.setTextColor(0xff009cff);
		promptDec.setText("解除手机绑定");
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = DimensionUtil.dip2px(context, 10);
		ll.addView(promptDec, lp1);

		TextView gapLine = new TextView(context);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.rightMargin = DimensionUtil.dip2px(context, 10);
		lp2.leftMargin = DimensionUtil.dip2px(context, 10);
		// A LINE shape stroked 1dp thick in light blue, with 5dp dashes and 2dp gaps. It is drawn
		// as the background of an empty TextView that spans the width less 10dp on each side.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.LINE);
		gradientDrawable.setStroke(DimensionUtil.dip2px(context, 1), 0xff8aafd3,
				DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context,
						2));
		gapLine.setBackgroundDrawable(gradientDrawable);
		mContent.addView(gapLine, lp2);

		LinearLayout layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mContent.addView(layout1, lp3);
		// Its text is set later by setCommandText.
		textView1 = new TextView(context);
		textView1.setTextSize(18);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp4.leftMargin = DimensionUtil.dip2px(context, 10);
		lp4.rightMargin = DimensionUtil.dip2px(context, 10);
		layout1.addView(textView1, lp4);

		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mContent.addView(layout2, lp5);
		TextView descText = new TextView(context);
		descText.setText("绑定手机保障帐号安全，享受更多贴心服务");
		descText.setTextSize(18);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp6.leftMargin = DimensionUtil.dip2px(context, 10);
		lp6.rightMargin = DimensionUtil.dip2px(context, 10);
		layout2.addView(descText, lp6);

		LinearLayout userView = new LinearLayout(context);
		userView.setOrientation(LinearLayout.VERTICAL);
		userView.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 10));
		// The form is as wide as the shorter screen side, so on a 1920x1080 landscape display it
		// is 1080 px wide rather than 1920.
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(formWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mContent.addView(userView, lp7);

		LinearLayout layout5 = new LinearLayout(context);
		layout5.setOrientation(LinearLayout.HORIZONTAL);
		layout5.setGravity(Gravity.CENTER_VERTICAL);
		// Rounded light background behind the icon and number, padded 10dp on the left so the icon
		// does not touch the edge.
		layout5.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
				0xfffafafa, 7, 0));
		LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp8.topMargin = DimensionUtil.dip2px(context, 3);
		layout5.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		userView.addView(layout5, lp8);
		ImageView imageView5 = new ImageView(context);
		imageView5.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "moblie_ico.png"));
		LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout5.addView(imageView5, lp9);

		// Starts disabled so the number cannot be edited; setButtonEnabled(true) enables it
		// together with mObtain.
		mPhoneNum = new EditText(context);
		mPhoneNum.setBackgroundDrawable(null);
		mPhoneNum.setText(mPhone);
		mPhoneNum.setEnabled(false);
		LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		layout5.addView(mPhoneNum, lp10);

		LinearLayout mobilePhoneView = new LinearLayout(context);
		mobilePhoneView.setOrientation(LinearLayout.HORIZONTAL);
		mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp11.topMargin = DimensionUtil.dip2px(context, 10);
		userView.addView(mobilePhoneView, lp11);

		LinearLayout layout4 = new LinearLayout(context);
		layout4.setOrientation(LinearLayout.HORIZONTAL);
		layout4.setGravity(Gravity.CENTER_VERTICAL);
		layout4.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
				0xfffafafa, 7, 0));
		LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout4.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
		// With weight 1 beside mObtain at weight 0, this box absorbs the width left over or lost,
		// so the get-code button keeps its wrapped width on the right.
		lp12.weight = 1;
		mobilePhoneView.addView(layout4, lp12);

		ImageView imageView4 = new ImageView(context);
		imageView4.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "auth_ode_ico.png"));
		LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout4.addView(imageView4, lp13);

		mAuthCode = new EditText(context);
		mAuthCode.setHint("请输入短信验证码");
		// Caps the code at six characters and asks for a numeric keyboard.
		mAuthCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout4.addView(mAuthCode, lp14);

		mObtain = new Button(context);
		mObtain.setOnClickListener(this);
		mObtain.setGravity(Gravity.CENTER);
		
		mObtain.setPadding(DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 5));
		mObtain.setText("获取验证码");
		mObtain.setTextSize(18);
		mObtain.setTextColor(Color.WHITE);
		mObtain.setBackgroundDrawable(BitmapCache
				.getStateCornerListDrawable(context, 0xffa9a9a9, 0xff5ea6e8,
						7));
		// The id lets the shared click handler tell the buttons apart: 50003 is this get-code
		// button, 50002 the one held in sure, 50001 the one held in cancel.
		mObtain.setId(50003);
		LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp15.leftMargin = DimensionUtil.dip2px(context, 5);
		mobilePhoneView.addView(mObtain, lp15);

		mValidTime = new TextView(context);
		LinearLayout.LayoutParams lp16 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp16.leftMargin = DimensionUtil.dip2px(context, 10);
		userView.addView(mValidTime, lp16);

		LinearLayout laybutton = new LinearLayout(context);
		laybutton.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp17 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userView.addView(laybutton, lp17);
		LinearLayout sureLayout = new LinearLayout(context);
		sureLayout.setOrientation(LinearLayout.HORIZONTAL);
		sureLayout.setGravity(Gravity.CENTER);
		// The button held in sure carries the label for keeping the binding for now and an orange
		// gradient. The button held in cancel below carries the label for removing it.
		Button sure = new Button(context);
		sure.setId(50002);
		sure.setSingleLine(true);
		sure.setGravity(Gravity.CENTER);
		sure.setTextColor(Color.WHITE);
		sure.setText("暂不解除");
		sure.setTextSize(20);
		sure.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 5));
		sure.setOnClickListener(this);
		LinearLayout.LayoutParams lp18 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sureLayout.addView(sure, lp18);
		LinearLayout.LayoutParams lp19 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both halves of the button row get weight 1, so each button is centered in half of the
		// form width.
		lp19.weight = 1;
		laybutton.addView(sureLayout, lp19);
		sure.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
				context, 0xffff7e00, 0xffe27000, 7));

		LinearLayout cancelLayout = new LinearLayout(context);
		cancelLayout.setGravity(Gravity.CENTER);
		Button cancel = new Button(context);
		cancel.setText("解除绑定");
		cancel.setPadding(DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 10),
				DimensionUtil.dip2px(context, 5));
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextSize(20);
		cancel.setTextColor(Color.WHITE);
		cancel.setOnClickListener(this);
		cancel.setId(50001);
		cancel.setBackgroundDrawable(BitmapCache.getStateCornerListDrawable(
				context, 0xff858585, 0xffadadad, 7));
		LinearLayout.LayoutParams lp20 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelLayout.addView(cancel, lp20);
		LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp21.weight = 1;
		laybutton.addView(cancelLayout, lp21);
	}

	public void setCommandText(String userName, String mobilePhone) {
		// Builds HTML with grey labels and red values, runs it through Utils.ToDBC and then parses
		// it with Html.fromHtml. Both arguments are concatenated as given, so a null argument
		// shows up as the text null.
		textView1
				.setText(Html
						.fromHtml(Utils
								.ToDBC("<font color='#525252'>您的帐号</font><font color='#FF5E66'>"
										+ userName
										+ "</font><font color='#525252'>绑定手机为 </font><font color='#FF5E66'>"
										+ mobilePhone + " </font>")));
	}

	@Override
	public void setButtonEnabled(boolean enabled) {
		// Enables or disables the phone field and the get-code button together. Enabled restores
		// the same state-list drawable used in init; disabled swaps in a flat grey rounded
		// background so the button looks inactive.
		mPhoneNum.setEnabled(enabled);
		mObtain.setEnabled(enabled);
		if (enabled) {
			mObtain.setBackgroundDrawable(BitmapCache
					.getStateCornerListDrawable(getContext(), 0xffa9a9a9,
							0xff5ea6e8, 7));
		} else {
			mObtain.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
					0xffa9a9a9, 7, 0));
		}
	}

	@Override
	public void setButtonText(String value) {
		// Also drops the text size from 18 to 15. Nothing shown here restores 18, so any later
		// text keeps the smaller size.
		mObtain.setText(value);
		mObtain.setTextSize(15);
	}

	@Override
	public void setValidTime(String value) {
		// Sets a hint, not text; since nothing here writes text into mValidTime, the hint stays
		// visible and each call replaces it.
		mValidTime.setHint(value);
	}

}
