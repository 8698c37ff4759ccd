/*
 * Builds a login form entirely in code: account and password rows, an auto-login checkbox, a
 * recover-password link, register and login buttons, and a customer-service phone line, all inside
 * this vertical LinearLayout. The constructor calls initUI once, which creates the child views and
 * makes this object the click listener for each interactive one, tagging each with a numeric id.
 * onClick handles some ids itself and passes the rest to the listener given through
 * setmButtoClickListener, so that listener must be set before the login, register,
 * recover-password or drop-down controls are used. The auto-login choice is read from and written
 * to SharedPreferencesUtils under "dq" and "auto_login".
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

/**
 * 帐号登录界面类
 */
public class LoginLayout  extends LinearLayout implements OnClickListener{

	/**
	 * Context used for every child view, every drawable lookup, dp conversion and the input-method
	 * service lookup.
	 */
	private Context mActivity;
	private TextView forgetPwd;//忘记密码
	
	public Button btnStartLogin, btnRegist;//登录;注册
	public RelativeLayout content;
	private LinearLayout layoutTop;
	public EditText editAccount, editPwd;//帐号，密码
	public ImageView delPassword, ieyeView, idownView;//删除密码,是否显示密码，下拉箭头
	public LinearLayout layoutAccount, layoutpwd;//帐号输入框，密码输入框
	public ImageView image_user;//帐号前面的图标
	private ImageView check;//是否自动登录
	public boolean ischeck, ischeck2;//ischeck:为true时点击图标显示密码，ischeck2：是否自动登录

	/**
	 * Receives each click that onClick does not consume by returning early; while it is null,
	 * those clicks are dropped.
	 */
	private OnClickListener mButtoClickListener;

	public void setmButtoClickListener(OnClickListener mButtoClickListener) {
		this.mButtoClickListener = mButtoClickListener;
	}

	/**
	 * The form is built here at once, so the view fields that initUI assigns are set as soon as
	 * the constructor returns.
	 */
	public LoginLayout(Context context) {
		super(context);
		mActivity = context;
		initUI();
	}
	/**
	 * 初始化账号登录界面
	 */
	public void initUI() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(mActivity, 0xf0f0f0, 0xdcdcdc, 0));
		
		content = new RelativeLayout(mActivity);
		// Ids 1, 2 and 3 on the container views are the anchors that the RelativeLayout rules
		// below refer to (BELOW 2 for the form area, BELOW 3 for the phone row).
		content.setId(1);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "login_backgroud.9.png"));
		// The card width is fixed at 300dp, converted to pixels by DimensionUtil.dip2px, while its
		// height wraps whatever the form needs.
		this.addView(content, DimensionUtil.dip2px(mActivity, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		
		//zenravex logo
		layoutTop = new LinearLayout(mActivity);
		layoutTop.setId(2);
		layoutTop.setGravity(Gravity.CENTER);
		
		// logo
		ImageView icmgelogo = new ImageView(mActivity);
		icmgelogo.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "mx_logo.png"));
		LinearLayout.LayoutParams lpcmgelogo = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the logo take the free horizontal space of layoutTop, and CENTER gravity
		// keeps it centred.
		lpcmgelogo.weight = 1.0f;
		layoutTop.addView(icmgelogo, lpcmgelogo);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtil.compatibleToHeight(mActivity, 62));
		rlp.topMargin = DimensionUtil.dip2px(mActivity, 10);
		content.addView(layoutTop, rlp);
		RelativeLayout layoutdownbg = new RelativeLayout(mActivity);//存放账号层、密码层、自动登录、找回密码、立即登录注册层
		layoutdownbg.setId(3);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.BELOW, 2);
		content.addView(layoutdownbg, rlp1);
		
		// The scroll view lets the rows scroll when the space left for the card is shorter than
		// the form.
		ScrollView scrollView = new ScrollView(mActivity);
		scrollView.setVerticalScrollBarEnabled(true);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutdownbg.addView(scrollView, rlp2);
		
		LinearLayout layoutdown = new LinearLayout(mActivity);//存放账号层、密码层、自动登录、找回密码、立即登录注册层
		layoutdown.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(layoutdown, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		layoutAccount = new LinearLayout(mActivity);//账号层
		layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
		layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
		
		image_user = new ImageView(mActivity);//“图标”
		image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_user.png"));
		LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpimageuser.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutAccount.addView(image_user, lpimageuser);
		
		editAccount = new EditText(mActivity);//帐号输入框
		editAccount.setTextSize(16);
		editAccount.setHint("请输入帐号");
		editAccount.setSingleLine();
		editAccount.setBackgroundDrawable(null);
		// Caps the account at 20 characters, and the same cap applies to text set through
		// setEditAccount.
		editAccount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpedit.weight = 1.0f;
		editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		// Swaps the row's nine-patch between the focused and unfocused images so the active row
		// stands out; the password row uses the same two images.
		editAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
				} else {
					layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
				}
			}
		});
		
		Utils.inputAccountOrPsw(editAccount);
		
		layoutAccount.addView(editAccount, lpedit);
		LinearLayout.LayoutParams lpimagedown = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpimagedown.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpimagedown.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpimagedown.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpimagedown.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		LinearLayout lidownView = new LinearLayout(mActivity);
		// Id 105 has no case in onClick, so a tap on the arrow area goes only to
		// mButtoClickListener.
		lidownView.setId(105);
		lidownView.setOnClickListener(this);
		idownView = new ImageView(mActivity);//下拉箭头
		idownView.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_pull_down.png"));
		
		lidownView.addView(idownView, lpimagedown);
		layoutAccount.addView(lidownView);
		
		// The arrow is shown only when more than one saved session exists; with null, zero or one
		// session it is GONE and takes no space.
		if (ZenraVexAppService.sessions != null && ZenraVexAppService.sessions.length > 1) {
			idownView.setVisibility(View.VISIBLE);
		} else {
			idownView.setVisibility(View.GONE);
		}

		
		// Rows are 40dp high with 10dp side and 5dp vertical margins; this same params object is
		// reused for the password row.
		LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 40));
		lpAccount.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpAccount.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutdown.addView(layoutAccount, lpAccount);
		// 密码层
		layoutpwd = new LinearLayout(mActivity);
		layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
		layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
		ImageView image_key = new ImageView(mActivity);
		image_key.setId(109);
		image_key.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_key.png"));
		// Reusing lpimageuser gives the key icon the same 10dp left margin as the account icon, so
		// both fields line up.
		layoutpwd.addView(image_key, lpimageuser);
		editPwd = new EditText(mActivity);
		editPwd.setTextSize(16);
		editPwd.setBackgroundDrawable(null);
		editPwd.setHint("请输入密码");
		editPwd.setSingleLine(true);
		editPwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// The password starts masked; only focus changes and the id-124 branch of onClick change
		// this input type.
		editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		editPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
					// While the field has focus, the input type is the visible-password one, so the
					// typed text is shown. On blur it reverts to the masked password type.
					editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					// SHOW_FORCED asks the input method to show the keyboard as soon as the field
					// gains focus.
					imm.showSoftInput(editPwd, InputMethodManager.SHOW_FORCED);

				
					editPwd.setSelection(editPwd.getText().toString().length());//光标放后
				} else {
					layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
					// Losing focus masks the text again and hides the clear icon.
					editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					delPassword.setVisibility(View.GONE);
				}
			}
		});

		layoutpwd.addView(editPwd, lpedit);
	
		delPassword = new ImageView(mActivity);//密码后面的删除图标
		// Id 109 sends taps on this icon to the clear-password case in onClick.
		delPassword.setId(109);
		delPassword.setOnClickListener(this);
		delPassword.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_delete_password.png"));
		delPassword.setVisibility(View.GONE);
		layoutpwd.addView(delPassword, lpimagedown);
	
		layoutdown.addView(layoutpwd, lpAccount);
		

		RelativeLayout layoutz = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp3.leftMargin = DimensionUtil.dip2px(mActivity, 20);
		rlp3.addRule(RelativeLayout.ALIGN_LEFT);
		LinearLayout layout1 = new LinearLayout(mActivity);
		layout1.setId(4);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layoutz.addView(layout1, rlp3);
		check = new ImageView(mActivity);
		check.setId(106);
		check.setOnClickListener(this);
		// The stored value is inverted: if "auto_login" is false, ischeck2 becomes true and the
		// pressed image is shown; if it is true, ischeck2 is false and the plain image is shown.
		ischeck2 = !SharedPreferencesUtils.getBoolean(mActivity, "dq", "auto_login");
		check.setImageDrawable(ischeck2 ? BitmapCache.getInstance().getDrawable(mActivity, "login_check_pressed.png") : BitmapCache.getInstance().getDrawable(mActivity,"login_check.png"));
		layout1.addView(check, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(mActivity);
		text.setText("自动登录");
		// The label has the same id as the checkbox, so a tap on the text toggles auto-login
		// exactly like a tap on the box.
		text.setId(106);
		text.setOnClickListener(this);

		text.setTextColor(0xff00a8ff);
		text.setTextSize(14);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		layout1.addView(text, params);
		LinearLayout layout2 = new LinearLayout(mActivity);
		layout2.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the recover-password link at the right edge of the row, opposite the checkbox
		// group.
		rlp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
		rlp4.rightMargin = DimensionUtil.dip2px(mActivity, 20);
		layoutz.addView(layout2, rlp4);
		forgetPwd = new TextView(mActivity);
		forgetPwd.setGravity(Gravity.CENTER);

		forgetPwd.setTextColor(0xff00a8ff);
		forgetPwd.setText(Html.fromHtml("<u>找回密码</u>"));
		
		// Id 102 is not handled in onClick, so recover-password taps go only to
		// mButtoClickListener.
		forgetPwd.setId(102);
		forgetPwd.setOnClickListener(this);
		forgetPwd.setTextSize(14);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		
		layout2.addView(forgetPwd, params1);
		LinearLayout.LayoutParams lpAccount1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpAccount1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.topMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutdown.addView(layoutz, lpAccount1);
		// 登录注册
		RelativeLayout layoutbtn = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout loginLayout = new LinearLayout(mActivity);
		loginLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutbtn.addView(loginLayout,rl);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		btnRegist = new Button(mActivity);
		btnRegist.setText("  立即注册  ");
		btnRegist.setTextSize(18);
		// Register (104) and login (101) are not handled locally either; whatever they do lives in
		// mButtoClickListener.
		btnRegist.setId(104);
		btnRegist.setTextColor(Color.WHITE);
		
		btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff94c500,0xff7da600,7, 0));
		btnRegist.setOnClickListener(this);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(mActivity,
				40));
		// Register is aligned to the parent's left edge and login to its right, on top of the
		// centred loginLayout, which has no children.
		rl1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		rl1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutbtn.addView(btnRegist, rl1);
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		btnStartLogin = new Button(mActivity);
		btnStartLogin.setText("  立即登录  ");
		btnStartLogin.setTextSize(18);
		
		btnStartLogin.setTextColor(Color.WHITE);
		btnStartLogin.setId(101);
		btnStartLogin.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00,0xffe27000,7, 0));
		btnStartLogin.setOnClickListener(this);

		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(mActivity,
				40));
		rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl2.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		rl2.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutbtn.addView(btnStartLogin, rl2);
		layoutdown.addView(layoutbtn, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		RelativeLayout layoutlast = new RelativeLayout(mActivity);
		layoutlast.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		// A non-empty gameKFTel from the service's base data replaces the shared constant, so
		// every later reader of CUSTOMER_PHONE sees it too; otherwise the constant's current value
		// is shown.
		if (ZenraVexAppService.baseData != null && !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFTel)) {
			Constants.Customer_Constants.CUSTOMER_PHONE=ZenraVexAppService.baseData.gameKFTel;
		}
		
		TextView textphone = new TextView(mActivity);
		// Id 110 makes a tap on the phone line open CallCustomDialog.
		textphone.setId(110);
		textphone.setOnClickListener(this);
		textphone.setTextColor(0xff636362);
		textphone.setTextSize(14);
		// The number sits between underline tags, so it looks like a link.
		textphone.setText(Html.fromHtml("客服电话：<u>" + Constants.Customer_Constants.CUSTOMER_PHONE + "</u>"));
		textphone.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(mActivity, 5));
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl4.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutlast.addView(textphone, rl4);
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Keeps the phone line below the form area (id 3), centred horizontally.
		rl5.addRule(RelativeLayout.BELOW, 3);
		rl5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		content.addView(layoutlast, rl5);
	}

	@Override
	public void onClick(View v) {
		// Cases 106 and 124 return and consume the click; cases 109 and 110 break, so they act
		// locally and then also forward to mButtoClickListener, as do ids with no case.
		switch (v.getId()) {
		case 106:
			if (ischeck2)
				check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_check.png"));
			else
				check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_check_pressed.png"));
			// The value saved is ischeck2 from before the flip. For example, with ischeck2 true,
			// the plain image is shown, true is stored, and ischeck2 becomes false, which matches
			// what initUI derives from a stored true on the next build.
			SharedPreferencesUtils.setBoolean(mActivity, "dq", "auto_login", ischeck2);
			ischeck2 = !ischeck2;
			return;

		case 109://删除密码

			// Setting empty text clears the password; the click is then forwarded as well, because
			// this case ends in break.
			editPwd.setText("");
			break;
		case 110:
			new CallCustomDialog(mActivity).show();
			break;

		
		case 124:
			// A true ischeck means the next tap shows the text; each tap flips the flag and the
			// eye image, so the states alternate.
			if (ischeck) {
				editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ieyeView.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "cansee.png"));
				
				ischeck = false;
			} else {
				editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				ieyeView.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "nosee.png"));
				
				ischeck = true;
			}
			return;
		}
		// Reached for ids 101, 102, 104, 105, 109 and 110, and for any id not listed in the
		// switch.
		if (mButtoClickListener != null) {
			mButtoClickListener.onClick(v);
		}
	}
	
	
	/**
	 * Returns the raw text, untrimmed, and an empty string when nothing was typed.
	 */
	public String getUserAccount(){
		return editAccount.getText().toString();
	}
	public String getPassword(){
		return editPwd.getText().toString();
	}
	/**
	 * setText passes through the 20-character length filter, so a longer value is cut to its first
	 * 20 characters.
	 */
	public void setEditAccount(String userAccount) {
		this.editAccount.setText(userAccount);
	}
	/**
	 * The same 20-character filter applies here; the text stays masked unless the field has focus
	 * or was switched to visible.
	 */
	public void setEditPwd(String password) {
		this.editPwd.setText(password);
	}
	
}
