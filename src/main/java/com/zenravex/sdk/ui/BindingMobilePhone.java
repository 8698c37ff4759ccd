/*
 * Builds a centered, fixed-width phone-binding card in code. It contains a green title with a
 * close image, the current account name from ZenraVexAppService.mSession, a phone-number field, an
 * SMS-code field beside a request-code button, and bind-now and bind-later buttons. The
 * constructor builds all views through initUI and exposes them as public fields, so a controller
 * can read the inputs and attach one click listener to the four clickable views via
 * setButtonListern. The overridden setButtonEnabled, setButtonText and setValidTime let the
 * controller switch the request-code button between an orange active look and a grey disabled
 * look, change its label, and show a message in the code field's hint.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

/**
 * The parent's setButtonEnabled, setButtonText and setValidTime are overridden at the end; every
 * public view field is assigned inside initUI.
 */
public class BindingMobilePhone extends BindingMobilePhoneAbstractView {

	/**
	 * Phone input with a numeric keyboard, limited to at most 11 characters in initUI.
	 */
	public EditText mPhoneNum;

	/**
	 * SMS code input, limited to 6 characters; its hint also carries the text passed to
	 * setValidTime.
	 */
	public EditText mAuthCode;

	/**
	 * Request-code button with id 20001; the code row's input box is positioned by that id, so the
	 * two must stay equal.
	 */
	public Button mObtain;
	public Button submit;
	/**
	 * Bind-later button; it carries id 15, the same id as imageView, so a listener switching on
	 * getId handles close and bind-later the same way.
	 */
	public Button cancla;
	public ImageView imageView;
	/**
	 * Assigned after super(context) returns and before initUI, which builds every child with it.
	 */
	public Context mContext;

	public BindingMobilePhone(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	public void initUI() {
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER);
		// Logs the display width, height, density and density dpi each time the view is built; no
		// layout decision in this class depends on these values.
		Logger.d("BindingMobilePhone", "widthPixels------------"+getResources().getDisplayMetrics().widthPixels);
		Logger.d("BindingMobilePhone", "heightPixels---------"+getResources().getDisplayMetrics().heightPixels);
		Logger.d("BindingMobilePhone", "density---------"+getResources().getDisplayMetrics().density);
		Logger.d("BindingMobilePhone", "densityDpi---------"+getResources().getDisplayMetrics().densityDpi);
		
		
		// The card is 300 dp wide after dip2px and as tall as its contents; the outer gravity
		// CENTER centers it on both axes.
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				DimensionUtil.dip2px(mContext,300),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(content, llp);

		RelativeLayout titleLayout = new RelativeLayout(mContext);
		titleLayout.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xff7cb600, 0xff7cb600,
						1,	0));
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout, llp1);

		TextView titleText = new TextView(mContext);
		titleText.setText("手机绑定");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.topMargin = DimensionUtil.dip2px(mContext, 10);
		rlp.bottomMargin = DimensionUtil.dip2px(mContext, 10);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, rlp);

		imageView = new ImageView(mContext);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "game_notice_close.png"));
		// Close image; setButtonListern attaches the shared listener to it.
		imageView.setId(15);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(-2,
				-2);
		rlp1.rightMargin =DimensionUtil.dip2px(mContext, 5);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, rlp1);

		LinearLayout userView = new LinearLayout(mContext);
		userView.setOrientation(VERTICAL);
		userView.setGravity(Gravity.CENTER_HORIZONTAL);
		userView.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xffffffff, 0xffffffff,
						2, 0));
		userView.setPadding(DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10),
				DimensionUtil.dip2px(mContext, 10));
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		content.addView(userView, llp2);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userView.addView(layout, llp3);

		TextView userText = new TextView(mContext);
		userText.setText("帐号：");
		userText.setTextSize(18);
		userText.setTextColor(0xffaaaaaa);
		LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(userText, llp4);

		TextView userName = new TextView(mContext);
		userName.setBackgroundDrawable(null);
		LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The account is read once at build time, so a later change to the session account does
		// not update this text.
		userName.setText(ZenraVexAppService.mSession.userAccount);
		userName.setSingleLine(true);
		userName.setHorizontallyScrolling(true);
		userName.setEllipsize(TextUtils.TruncateAt.END);
		userName.setTextSize(18);
		userName.setTextColor(0xff5c5c5c);
		// Disabled and unfocusable so the account reads as plain display text; a long name stays
		// on one line and is cut with an ellipsis at the end.
		userName.setFocusable(false);
		userName.setEnabled(false);
		layout.addView(userName, llp5);

		LinearLayout layout4 = new LinearLayout(mContext);
		layout4.setOrientation(HORIZONTAL);
		layout4.setGravity(Gravity.CENTER_VERTICAL);
		layout4.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		layout4.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp6.topMargin=DimensionUtil.dip2px(mContext,10);
		llp6.weight=1;
		userView.addView(layout4, llp6);

		ImageView imageView4 = new ImageView(mContext);
		imageView4.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "moblie_ico.png"));
		LinearLayout.LayoutParams llp7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout4.addView(imageView4,llp7);

		mPhoneNum = new EditText(mContext);
		mPhoneNum.setBackgroundDrawable(null);
		mPhoneNum.setHint("请输入手机号码");
		mPhoneNum.setTextSize(16);
		mPhoneNum.setTextColor(0xff5c5c5c);
		mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams llp8 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPhoneNum.setSingleLine();
		// The length filter stops input after 11 characters, and TYPE_CLASS_NUMBER brings up a
		// numeric keyboard; shorter input is still accepted as typed.
		mPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		layout4.addView(mPhoneNum, llp8);

		RelativeLayout mobilePhoneView = new RelativeLayout(mContext);
		mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams llp9 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp9.topMargin=DimensionUtil.dip2px(mContext,10);
		userView.addView(mobilePhoneView, llp9);

		mObtain = new Button(mContext);
		mObtain.setGravity(Gravity.CENTER);
		mObtain.setPadding(DimensionUtil.dip2px(mContext, 5),DimensionUtil.dip2px(mContext, 8),DimensionUtil.dip2px(mContext, 5),DimensionUtil.dip2px(mContext, 8));
		mObtain.setText("获取验证码");
		mObtain.setTextSize(18);
		mObtain.setTextColor(Color.WHITE);
		mObtain.setSingleLine(true);
		mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0xffff7e00, 0xffe27000, 7));
		mObtain.setId(20001);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp2.leftMargin = DimensionUtil.dip2px(mContext, 5);
		// Pinned to the right edge so the code input row can be laid out to its left.
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mobilePhoneView.addView(mObtain, rlp2);

		LinearLayout layout5 = new LinearLayout(mContext);
		layout5.setOrientation(HORIZONTAL);
		layout5.setGravity(Gravity.CENTER_VERTICAL);
		layout5.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mContext, "chargebackgrd2.9.png"));
		layout5.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed left of the view with id 20001, which is mObtain, so the code box sits beside the
		// button; if mObtain's id changes, this rule no longer finds it.
		rlp3.addRule(RelativeLayout.LEFT_OF, 20001);		
		mobilePhoneView.addView(layout5, rlp3);

		ImageView imageView5 = new ImageView(mContext);
		imageView5.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "auth_ode_ico.png"));
		LinearLayout.LayoutParams llp10 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout5.addView(imageView5,llp10);
		
		mAuthCode=new EditText(mContext);
		mAuthCode.setHint("请输入短信验证码");
		mAuthCode.setTextColor(0xff5c5c5c);
		mAuthCode.setTextSize(16);
		// Caps the code at 6 characters; as with the phone field, shorter input is not rejected
		// here.
		mAuthCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mAuthCode.setBackgroundDrawable(null);
		LinearLayout.LayoutParams llp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);	
		layout5.addView(mAuthCode, llp11);
		
		RelativeLayout layout6 = new RelativeLayout(mContext);
		LinearLayout.LayoutParams llp12 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp12.topMargin=DimensionUtil.dip2px(mContext,10);
		userView.addView(layout6,llp12);
		
		// Id 20002 lets the shared listener recognise bind-now; it is aligned left while
		// bind-later is aligned right in the same row.
		submit=new Button(mContext);
		submit.setId(20002);
		submit.setText("立即绑定");
		submit.setPadding(DimensionUtil.dip2px(mContext, 20),DimensionUtil.dip2px(mContext, 5),DimensionUtil.dip2px(mContext, 20),DimensionUtil.dip2px(mContext, 5));
		submit.setTextSize(22);
		submit.setTextColor(Color.WHITE);
		submit.setGravity(Gravity.CENTER);
		submit.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mContext, 0xffff7e00, 0xffe27000, 7));
		RelativeLayout.LayoutParams rlp4=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout6.addView(submit, rlp4);
		
		cancla=new Button(mContext);
		cancla.setId(15);
		cancla.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xff7cb600, 0xff7cb600,7,0));
		cancla.setText("下次绑定");
		cancla.setPadding(DimensionUtil.dip2px(mContext, 20),DimensionUtil.dip2px(mContext, 5),DimensionUtil.dip2px(mContext, 20),DimensionUtil.dip2px(mContext, 5));
		cancla.setTextSize(22);
		cancla.setTextColor(Color.WHITE);
		cancla.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rlp5=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout6.addView(cancla, rlp5);
		
		TextView textView2 = new TextView(mContext);
		textView2.setText("为了你的帐号安全，请绑定手机号");
		textView2.setTextColor(0xffaaaaaa);		
		LinearLayout.LayoutParams llp13 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);	
		llp13.topMargin=DimensionUtil.dip2px(mContext,10);
		userView.addView(textView2, llp13);
		

	}

	/**
	 * Attaches one listener to the request-code, bind-now, close and bind-later views. The
	 * listener tells them apart by id: 20001, 20002, and 15 for both close and bind-later.
	 */
	public void setButtonListern(View.OnClickListener linstener) {
		this.mObtain.setOnClickListener(linstener);
		this.submit.setOnClickListener(linstener);
		this.imageView.setOnClickListener(linstener);
		this.cancla.setOnClickListener(linstener);
	}

	@Override
	public void setButtonEnabled(boolean canClick) {
		mPhoneNum.setEnabled(canClick);
		mObtain.setEnabled(canClick);
		if (canClick) {
			mObtain.setBackgroundDrawable(BitmapCache.getInstance()
					.getStateCornerListDrawable(getContext(), 0xffff7e00,
							0xffe27000,7));
		} else {
			mObtain.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(
					0xffa9a9a9, 7, 0));
		}
	}

	@Override
	public void setButtonText(String text) {
		mObtain.setText(text);
		mObtain.setTextSize(15);
	}
	@Override
	public void setValidTime(String text){
		mAuthCode.setHint(text);
		mAuthCode.setTextSize(16);
	}
}
