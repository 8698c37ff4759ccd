/*
 * Builds, entirely in code, a centered card for setting a new password on an account that has a
 * phone number. The card holds a title bar with a back arrow, a line showing the account and its
 * masked phone, a row with a 6-digit numeric code field and a request button, a new-password row
 * with a clear icon, a reset button, and contact phone and QQ lines. The constructor stores its
 * arguments and calls initUI, which builds the whole tree at once. Clicks on the clear icon and
 * the phone line are handled here. Every other click goes to the listener passed to
 * setMbtnListener.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.DimensionUtil;

/**
 * 该类用于绑定用户找回密码、重置密码
 */
public class FindPasswordBind extends LinearLayout implements
		android.view.View.OnClickListener {

	/**
	 * Context for every view and drawable, and the source of the input method service used when
	 * the password field gains focus.
	 */
	public Activity mActivity;

	/**
	 * Receives clicks from every view whose id onClick does not match. It is null until
	 * setMbtnListener is called, so it must be set before the user can tap the back arrow, request
	 * button or reset button.
	 */
	private OnClickListener mbtnListener;

	/**
	 * Clear icon inside the password row. It starts GONE, loses visibility again whenever pwsEdit
	 * loses focus, and clears pwsEdit when tapped.
	 */
	public ImageView delPassword;

	/**
	 * Public so the host can react to code requests and change the button, for example its text or
	 * enabled state, after a click is forwarded.
	 */
	public Button authBtn;

	public LinearLayout pwsLayout;

	/**
	 * Public so the host can read the new password when the reset button click is forwarded.
	 */
	public EditText pwsEdit;

	/**
	 * Public so the host can read the verification code the user typed.
	 */
	public EditText authEdit;

	private String mAccount;

	/**
	 * Used only to build the info line, where it passes through getPhoneToEncrypt, so it must meet
	 * that method's length rule.
	 */
	private String mPhone;

	/**
	 * Because initUI runs here, all public view fields are non-null once construction returns.
	 */
	public FindPasswordBind(Activity activity, String account, String phone) {
		super(activity);
		this.mActivity = activity;
		this.mAccount = account;
		this.mPhone = phone;
		initUI();
	}

	/**
	 * Builds the view tree and appends it to this layout. A second call would append a second
	 * card.
	 */
	public void initUI() {
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
				mActivity, 0xF0F0F0, 0xDCDCDC, 0));

		// 主窗口
		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout
				.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(mActivity,
								"login_backgroud.9.png"));
		// The card has a fixed width of 300 passed through dip2px and wraps its height. This
		// view's CENTER gravity places it in the middle of the screen.
		this.addView(linearLayout,
				DimensionUtil.dip2px(mActivity, 300),
				LayoutParams.WRAP_CONTENT);

		// 标题栏
		RelativeLayout layoutTop = new RelativeLayout(mActivity);
		layoutTop.setBackgroundColor(0xFF7CB600);
		linearLayout
				.addView(
						layoutTop,
						LayoutParams.FILL_PARENT,
						DimensionUtil.dip2px(mActivity, 40));
		// 标题栏的返回按钮
		ImageView icmgeExit = new ImageView(mActivity);
		// Id 20001 is not matched in onClick, so back-arrow taps are forwarded to mbtnListener.
		icmgeExit.setId(20001);
		icmgeExit.setOnClickListener(this);
		icmgeExit.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "fanhui_03.png"));
		RelativeLayout.LayoutParams lpcmgelogo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpcmgelogo.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		lpcmgelogo.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutTop.addView(icmgeExit, lpcmgelogo);

		// 标题栏的文字
		TextView registText = new TextView(mActivity);
		registText.setText("\u627e\u56de\u5bc6\u7801");
		registText.setTextSize(20.0f);
		registText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lpcmgelogo1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpcmgelogo1.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutTop.addView(registText, lpcmgelogo1);

		// 绑定信息
		LinearLayout accountLayout = new LinearLayout(mActivity);
		accountLayout.setGravity(Gravity.CENTER);
		// This one LayoutParams object is shared by accountLayout, authLayout and pwsLayout, so
		// all three rows get the same height and margins. Changing it would change all three rows.
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mActivity, 40));
		llp1.setMargins(DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5));
		linearLayout.addView(accountLayout, llp1);
		TextView accountText = new TextView(mActivity);
		accountText.setTextColor(0xFF969696);
		accountText.setTextSize(14.0f);
		// The account and masked phone are coloured #fb6f32 with font tags. For example, phone
		// 13812345678 shows as 138****5678.
		accountText.setText(Html
				.fromHtml("<font color=\"#fb6f32\">"
						+ mAccount
						+ "</font>\u5df2\u7ed1\u5b9a<font color=\"#fb6f32\">"
						+ getPhoneToEncrypt(mPhone)
						+ "</font>\u624b\u673a\u53f7\u7801"));
		accountLayout.addView(accountText, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// 校验码输入行
		RelativeLayout authLayout = new RelativeLayout(mActivity);
		authLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(authLayout, llp1);
		// 获取验证码
		authBtn = new Button(mActivity);
		authBtn.setGravity(Gravity.CENTER);
		// Id 30001 serves two purposes. It is the anchor authEdit's LEFT_OF rule refers to.
		// Because onClick does not match it, it is also the id the host listener sees for code
		// requests.
		authBtn.setId(30001);
		authBtn.setText("\u83b7\u53d6\u6821\u9a8c\u7801");
		authBtn.setTextSize(16.0f);
		authBtn.setTextColor(Color.WHITE);
		authBtn.setOnClickListener(this);
		authBtn.setBackgroundDrawable(BitmapCache
				.getInstance()
				.getStateCornerListDrawable(mActivity, 0xFFFF7E00, 0xFFE27000,
						7));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rlp.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		authLayout.addView(authBtn, rlp);
		// 输入校验码
		authEdit = new EditText(mActivity);
		authEdit.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		authEdit.setHint("\u8f93\u5165\u6821\u9a8c\u7801");
		authEdit.setTextSize(14.0f);
		// Brings up a numeric keypad, and the filter caps the code at 6 characters.
		authEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		authEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
		authEdit.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The button is pinned right, and this rule stretches the field over the space to its
		// left.
		rlp1.addRule(RelativeLayout.LEFT_OF, 30001);
		rlp1.rightMargin = DimensionUtil.dip2px(mActivity, 5);
		authLayout.addView(authEdit, rlp1);

		// 密码框框
		pwsLayout = new LinearLayout(mActivity);
		pwsLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwsLayout.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		linearLayout.addView(pwsLayout, llp1);
		// 密码：文字
		TextView pwsText = new TextView(mActivity);
		pwsText.setTextColor(0xFF969696);
		pwsText.setTextSize(14.0f);
		pwsText.setText("\u65b0\u5bc6\u7801\uff1a");
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		pwsLayout.addView(pwsText, llp2);
		// 密码框
		pwsEdit = new EditText(mActivity);
		// The field has no frame of its own because pwsLayout draws the frame and swaps it on
		// focus changes.
		pwsEdit.setBackgroundDrawable(null);
		pwsEdit.setHint("6-20\u4f4d\u5b57\u7b26");
		pwsEdit.setTextSize(14.0f);
		pwsEdit.setPadding(0, DimensionUtil.dip2px(mActivity, 2), 0, 0);
		// Caps input at 20 characters. No minimum length is enforced in this class.
		pwsEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		// On focus, the row gets the highlighted frame, the soft keyboard is forced open, and the
		// text switches to a visible-password type so it shows while editing. On blur, the frame
		// is restored, the text is masked again and the clear icon is hidden. delPassword is read
		// when the event fires, so its creation later in initUI is enough.
		pwsEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					pwsLayout.setBackgroundDrawable(BitmapCache.getInstance()
							.getNinePatchDrawable(mActivity,
									"chargebackgrd.9.png"));
					InputMethodManager imm = (InputMethodManager) mActivity
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.showSoftInput(pwsEdit, InputMethodManager.SHOW_FORCED);
					// setInputType here replaces the whole input type, so the text class is given
					// with the variation, as on blur below.
					pwsEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					pwsLayout.setBackgroundDrawable(BitmapCache.getInstance()
							.getNinePatchDrawable(mActivity,
									"chargebackgrd2.9.png"));
					pwsEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					delPassword.setVisibility(GONE);
				}
			}
		});
		LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mActivity, 40));
		// Weight 1 lets the field take whatever width the label and clear icon leave in the row.
		llp3.weight = 1.0f;
		pwsLayout.addView(pwsEdit, llp3);
		// 删除按钮
		delPassword = new ImageView(mActivity);
		delPassword.setId(30003);
		delPassword.setOnClickListener(this);
		delPassword.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "login_delete_password.png"));
		delPassword.setVisibility(GONE);
		LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp4.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		llp4.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		pwsLayout.addView(delPassword, llp4);

		// 重置
		Button resetButton = new Button(mActivity);
		// Id 30002 is not matched in onClick, so reset taps go to mbtnListener.
		resetButton.setId(30002);
		resetButton.setText("\u91cd\u7f6e\u5bc6\u7801\u5e76\u8fdb\u5165\u6e38\u620f");
		resetButton.setTextSize(18.0f);
		resetButton.setTextColor(Color.WHITE);
		resetButton.setOnClickListener(this);
		resetButton
				.setBackgroundDrawable(BitmapCache
						.getInstance()
						.getStateCornerListDrawable(mActivity, 0xFFFF7E00, 0xFFE27000,
								7));
		LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mActivity, 40));
		llp5.setMargins(DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5));
		linearLayout.addView(resetButton, llp5);
		// These checks overwrite the shared static contact values with non-empty values from
		// baseData. Otherwise the existing values stay. They must run before the text lines below,
		// because those read the values once while being built.
		if (ZenraVexAppService.baseData != null
				&& !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFTel)) {
			Constants.Customer_Constants.CUSTOMER_PHONE = ZenraVexAppService.baseData.gameKFTel;
		}
		if (ZenraVexAppService.baseData != null
				&& !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFQQ)) {
			Constants.Customer_Constants.CUSTOMER_QQ = ZenraVexAppService.baseData.gameKFQQ;
		}
		// 客服电话和QQ
		RelativeLayout customLayout = new RelativeLayout(mActivity);
		LinearLayout.LayoutParams llp8 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp8.setMargins(DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5));
		linearLayout.addView(customLayout, llp8);
		TextView phoneText = new TextView(mActivity);
		// Id 30004 is handled in onClick, which opens CallCustomDialog instead of forwarding the
		// tap.
		phoneText.setId(30004);
		phoneText.setOnClickListener(this);
		phoneText.setTextSize(12.0f);
		phoneText.setTextColor(0xFF969696);
		phoneText.setText(Html.fromHtml("\u5ba2\u670d\u7535\u8bdd\uff1a<u>"
				+ Constants.Customer_Constants.CUSTOMER_PHONE + "</u>"));
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		customLayout.addView(phoneText, rlp2);
		TextView qqText = new TextView(mActivity);
		qqText.setTextSize(12.0f);
		qqText.setTextColor(0xFF969696);
		// The QQ line has no click listener, so it is display-only.
		qqText.setText("\u5ba2\u670dQ Q\uff1a" + Constants.Customer_Constants.CUSTOMER_QQ);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		customLayout.addView(qqText, rlp3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 30003:
			pwsEdit.setText("");
			break;
		case 30004:
			new CallCustomDialog(mActivity).show();
			break;
		default:
			mbtnListener.onClick(v);
			break;
		}
	}

	/**
	 * 设置按钮点击监听
	 * 
	 * @param listener
	 */
	public void setMbtnListener(OnClickListener listener) {
		// This replaces any earlier listener. If null is passed, forwarded clicks fail.
		this.mbtnListener = listener;
	}

	/**
	 * 隐藏手机号码中间四位
	 * 
	 * @param phone
	 *            输入手机号码
	 * @return 返回隐藏后的手机号码
	 */
	public String getPhoneToEncrypt(String phone) {
		// Keeps the first three characters, inserts four asterisks, then appends everything from
		// index 7. Characters 3 to 6 are replaced, so 13812345678 becomes 138****5678. The input
		// must be non-null and at least 7 characters long, or substring throws.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

}
