/*
 * Builds a quick-registration form in code. It is a 300dp-wide card with a coloured title bar and
 * a back icon, followed by a scrolling body with account and password rows, an agreement checkbox
 * with an underlined agreement link, and a register button. Every interactive view uses this class
 * as its click listener. onClick first hands the view to the listener given through
 * setMbtnListener, then handles the checkbox (id 125) and the clear-account icon (id 126) itself.
 * The back icon (123), the agreement link (120) and the register button (121) get no local
 * handling, so an outer listener must tell them apart by id. The agreement flag is kept in
 * SharedPreferences under file "service", key "isReadService".
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

public class RegistLayout extends LinearLayout implements View.OnClickListener {
	private Context mActivity;
	private LinearLayout layoutAccount, layoutpwd;
	public EditText editAccount;
	public EditText editPwd;
	public ImageView delAccount;
	private Button btnRegist;
	private CheckBox check2;
	private boolean ischeck;
	/**
	 * Copy of the stored "isReadService" flag; it is read again from preferences before each
	 * toggle rather than trusted.
	 */
	private boolean ischeck2;
	/**
	 * Optional outer listener that receives every click before the local switch. When it is null,
	 * only the checkbox and the clear icon respond.
	 */
	private View.OnClickListener mbtnListener;

	private TextView userservice;

	public RegistLayout(Context context) {
		super(context);
		mActivity = context;
		initUI();
	}

	public void initUI() {

		// The view fills its parent, and centre gravity places the fixed-width card in the middle.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);

		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(linearLayout,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout allLayout = new LinearLayout(mActivity);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		// The card is 300dp wide, converted to pixels, and its height wraps its content.
		linearLayout.addView(allLayout,
				DimensionUtil.dip2px(mActivity, 300),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout layoutTop = new RelativeLayout(mActivity);
		layoutTop.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xFF7ED0FF, 0xFF9FD6FF, 0, 0));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mActivity, 40));
		allLayout.addView(layoutTop, llp);

		//顶部，返回图片
		ImageView icmgeExit = new ImageView(mActivity);
		// Id 123 identifies the back icon to the outer listener; the local switch falls through to
		// default for it.
		icmgeExit.setId(123);
		icmgeExit.setOnClickListener(this);
		icmgeExit.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "fanhui_03.png"));
		
		
		RelativeLayout.LayoutParams lpcmgelogo = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		lpcmgelogo.leftMargin = DimensionUtil.dip2px(mActivity, 15);
	    lpcmgelogo.addRule(RelativeLayout.CENTER_VERTICAL);
		
		layoutTop.addView(icmgeExit, lpcmgelogo);
		
		//顶部，快速注册，文字
		TextView registText = new TextView(mActivity);
		registText.setText("快速注册");
		
		registText.setTextSize(20);
		registText.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams lpcmgelogo1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpcmgelogo1.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutTop.addView(registText, lpcmgelogo1);
		
		ScrollView scrollView = new ScrollView(mActivity);
		scrollView.setVerticalScrollBarEnabled(true);
		
		LinearLayout layoutdownbg = new LinearLayout(mActivity);
		layoutdownbg.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutdownbg.addView(scrollView, llp1);
		
		allLayout.addView(layoutdownbg, llp1);

		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		
		// The content wraps its height inside the ScrollView, so the form scrolls when it is
		// taller than the space on screen.
		scrollView.addView(content, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		layoutAccount = new LinearLayout(mActivity);
		layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
		layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
		
		//用户账号，位于 EditText前的图
		ImageView image_user = new ImageView(mActivity);
		image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_user.png"));
		
		LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimageuser.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutAccount.addView(image_user, lpimageuser);
		
		//用户账号，输入 EditText
		
		editAccount = new EditText(mActivity);
		editAccount.setHint("请输入帐号6-20字母或数字");
		
		editAccount.setSingleLine();
		editAccount.setTextSize(16);
		Utils.inputAccountOrPsw(editAccount);
		// The length filter caps input at 20 characters, which matches the upper bound in the
		// hint.
		InputFilter[] filters = { new android.text.InputFilter.LengthFilter(20) };
		// setFilters replaces the whole filter array. The account field calls
		// Utils.inputAccountOrPsw before this line and the password field calls it after, so any
		// filter that helper installs would remain only on the password field.
		editAccount.setFilters(filters);
		editAccount.setPadding(DimensionUtil.dip2px(mActivity,10), 0,0,0);
		LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the text field take the width left over after the icon and the delete
		// button.
		lpedit.weight = 1;
		lpedit.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpedit.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutAccount.addView(editAccount, lpedit);
		
		//按钮，删除用户账号的文本框
		
		delAccount = new ImageView(mActivity);
		delAccount.setId(126);
		delAccount.setOnClickListener(this);
		// The clear icon starts hidden and this class never shows it; delAccount is public, so
		// making it visible is up to other code.
		delAccount.setVisibility(View.GONE);
		LinearLayout.LayoutParams lpedit1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpedit1.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpedit1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpedit1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpedit1.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutAccount.addView(delAccount, lpedit1);
		
		LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mActivity, 40));
		lpAccount.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpAccount.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		// lpAccount is also used for the password row, so both rows share the 40dp height and
		// margins, and changing it affects both.
		content.addView(layoutAccount, lpAccount);
		
		layoutpwd = new LinearLayout(mActivity);
		layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
		layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView image_key = new ImageView(mActivity);
		image_key.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_key.png"));
		// Reusing lpimageuser gives the key icon the same 10dp left margin as the user icon.
		layoutpwd.addView(image_key, lpimageuser);
		ischeck = true;
		editPwd = new EditText(mActivity);

		editPwd.setTextSize(16);
		editPwd.setHint("请输入密码6-20字符");
		InputFilter[] filters1 = { new android.text.InputFilter.LengthFilter(
				20) };
		editPwd.setFilters(filters1);
		editPwd.setPadding(DimensionUtil.dip2px(mActivity,10), 0,0,0);
		// The password variation masks the typed characters.
		editPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout.LayoutParams lpedit2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpedit2.weight = 1;
		lpedit2.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpedit2.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		Utils.inputAccountOrPsw(editPwd);
		layoutpwd.addView(editPwd, lpedit2);

		content.addView(layoutpwd, lpAccount);

		RelativeLayout r2 = new RelativeLayout(mActivity);

		RelativeLayout.LayoutParams lplast = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lplast.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lplast.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout layout1 = new LinearLayout(mActivity);
		layout1.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout layout2 = new LinearLayout(mActivity);
		layout2.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.topMargin = DimensionUtil.dip2px(mActivity, 10);
		lp1.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
		lp1.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		layout1.setGravity(Gravity.CENTER);
		//加在这个地方，是左边靠左距离
		content.addView(layout2, lp1);

		check2 = new CheckBox(mActivity);
		// Id 125 sends checkbox clicks to the toggle branch in onClick.
		check2.setId(125);
		check2.setOnClickListener(this);
		layout2.addView(check2, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 用户协议

		userservice = new TextView(mActivity);

		userservice.setText(Html.fromHtml("<u>用户服务协议</u>"));
		userservice.setTextColor(0xFF00A8FF);
		// Id 120 has no local case, so opening the agreement depends on the outer listener.
		userservice.setId(120);
		userservice.setOnClickListener(this);
		userservice.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
		RelativeLayout.LayoutParams lplast1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout2.addView(userservice, lplast1);
		// The flag is set to true each time the form is built, so the box starts checked whatever
		// a previous session stored.
		SharedPreferencesUtils.setBoolean(mActivity,
				"service",
				"isReadService", true);
		ischeck2 = SharedPreferencesUtils.getBoolean(mActivity,
				"service",
				"isReadService");
		if (!ischeck2) {

			check2.setChecked(false);
		} else {

			check2.setChecked(true);
		}

		btnRegist = new Button(mActivity);
		// Id 121 has no local case; the registration itself depends entirely on the outer
		// listener.
		btnRegist.setId(121);
		btnRegist.setTextSize(18);
		btnRegist.setText("立即注册");
		btnRegist.setTextColor(Color.BLUE);
		btnRegist.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xFFFFF272, 0xFFFFF996, 7, 0));
		btnRegist.setOnClickListener(this);
		btnRegist.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lpAccount1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lpAccount1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpAccount1.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		content.addView(btnRegist, lpAccount1);
	}

	/**
	 * 点击事件
	 * */

	@Override
	public void onClick(View v) {
		// The outer listener runs first for every id. A CheckBox has already toggled itself by the
		// time its click listener runs, so the outer listener sees the new checked state.
		if (mbtnListener != null)
			mbtnListener.onClick(v);
		switch (v.getId()) {

		case 125:
			// The checked state comes from the stored flag, not from the widget. For example, with
			// the flag stored as true, a tap flips the box to unchecked, this branch reads true,
			// writes false and sets it unchecked, so the widget and the flag stay in step.
			ischeck2 = SharedPreferencesUtils.getBoolean(mActivity,
					"service",
					"isReadService");
			if (!ischeck2) {
				SharedPreferencesUtils.setBoolean(mActivity,
						"service",
						"isReadService", true);
				check2.setChecked(true);
			} else {
				SharedPreferencesUtils.setBoolean(mActivity,
						"service",
						"isReadService", false);
				check2.setChecked(false);
			}
			break;
		case 126:
			// Only the account text is cleared; the password field is left as it is.
			editAccount.setText("");
			
			break;
			
		default:
			break;
		}

	}

	/**
	 * 设置监听
	 * */
	public void setMbtnListener(View.OnClickListener clickListener) {
		
		mbtnListener = clickListener;
	}
	
	/**
	 * 用户输入的帐号
	 * @return 返回用户输入的帐号的字符串
	 */
	public String getUserAccount(){
	
		// Returns the text exactly as typed, with no trimming, or an empty string if nothing was
		// entered.
		return editAccount.getText().toString();
	}
	
	/**
	 * 用户输入的密码
	 * @return 返回用户输入的密码的字符串
	 */
	public String getPassword(){
	
		// Returns the raw password text with no check on its length or content.
		return editPwd.getText().toString();
	}
}
