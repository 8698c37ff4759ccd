/*
 * Builds a password-change form as a view that reads the current session for its values and lays
 * everything out in code, with no XML. The constructor fills the inherited mContent with a title,
 * a dashed divider and a form capped at the screen's shorter side. The form holds a read-only
 * account field, a masked read-only old-password field and an editable new-password field. Below
 * them, a phone and SMS-code section appears only when the session has a bound mobile number. The
 * get-code, confirm and cancel buttons all report clicks to this object, and the three public
 * setters let the caller drive the get-code button and the code-field hint afterwards.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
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
import com.zenravex.sdk.util.Utils;

public class Changepassword extends BindingMobilePhoneAbstractView {
		
		/**
		 * Raw display size in pixels, read once in the constructor, so a later rotation does not
		 * update it.
		 */
		protected int widthPixels;
		protected int heightPixels;
		/**
		 * The shorter of widthPixels and heightPixels, used as the form's fixed width.
		 */
		protected int formWidth;
		private Context mContext;
		private String name;
		private String password;
		/**
		 * Masked field holding the current session password; filled only at construction and never
		 * editable.
		 */
		public EditText edit;
		/**
		 * New-password input, the only field on the form that is both enabled and focusable from
		 * the start.
		 */
		public EditText edit2;
		/**
		 * Container for the phone row, code row and validity text; hidden as a whole when no
		 * usable bound number exists.
		 */
		public LinearLayout layout2;
		public EditText mPhoneNum;
		public Button mObtain;
		public EditText mAuthCode;
		public TextView mValidTime;
		
		public Changepassword(Context context) {
			super(context);
			// Runs the inherited init before any child is built, since the views below are added
			// to the inherited mContent container.
			super.init(context);
			mContext = context;
			widthPixels = getResources().getDisplayMetrics().widthPixels;
			heightPixels = getResources().getDisplayMetrics().heightPixels;
			// Takes the smaller side so the form fits either orientation; a 1080x1920 screen gives
			// 1080, and the same screen rotated to 1920x1080 also gives 1080.
			formWidth = widthPixels > heightPixels ? heightPixels : widthPixels;
			setBackgroundColor(0xFFFFFFFF);
			// Without a session the account and password fall back to empty strings, so the fields
			// below still get non-null text. A short toast asks the user to log in again, but the
			// form is still built.
			if (ZenraVexAppService.mSession == null) {
				name = "";
				password = "";
				Toast.makeText(mContext, "请重新登录", Toast.LENGTH_SHORT).show();
			} else {
				name = ZenraVexAppService.mSession.userAccount;
				password = ZenraVexAppService.mSession.password;
			}
			
			setOrientation(LinearLayout.VERTICAL);
			// Replaces the white set earlier, so the light grey 0xFFefefef is the background that
			// shows.
			setBackgroundColor(0xFFefefef);
			LinearLayout linear1 = new LinearLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			linear1.setOrientation(LinearLayout.VERTICAL);
			linear1.setGravity(Gravity.CENTER_HORIZONTAL);
			lp.topMargin = DimensionUtil.dip2px(context, 10);
			mContent.addView(linear1);
			
			
			LinearLayout imageLayout  = new LinearLayout(mContext);
			LinearLayout.LayoutParams lp1  = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imageLayout.setOrientation(LinearLayout.HORIZONTAL);
			imageLayout.setGravity(Gravity.CENTER);
			lp1.topMargin = DimensionUtil.dip2px(context, 10);
			linear1.addView(imageLayout,lp1);
			
			TextView promptDec = new TextView(mContext);
			promptDec.setTextSize(20);
			promptDec.setTextColor(0xFF009cff);
			promptDec.setText("修改密码");
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp2.leftMargin = DimensionUtil.dip2px(mContext, 10);
			imageLayout.addView(promptDec,lp2);
			
			TextView gapLine = new TextView(mContext);
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp3.rightMargin = DimensionUtil.dip2px(mContext, 10);
			lp3.leftMargin = DimensionUtil.dip2px(mContext, 10);
			// A LINE-shaped drawable stroked 1dp thick, with 5dp dashes and 2dp gaps, drawn as the
			// background of an empty TextView to give a dashed divider under the title.
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setShape(GradientDrawable.LINE);
			gradientDrawable.setStroke(DimensionUtil.dip2px(mContext, 1),
					0xFF8aafd3, DimensionUtil.dip2px(mContext, 5),DimensionUtil.dip2px(mContext, 2));
			gapLine.setBackgroundDrawable(gradientDrawable);
			linear1.addView(gapLine,lp3);
			
			
			LinearLayout userView = new LinearLayout(context);
			userView.setOrientation(LinearLayout.VERTICAL);
			userView.setGravity(Gravity.CENTER_HORIZONTAL);
			userView.setPadding(DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 10));
			// Width is formWidth (the shorter side in pixels), so the form never gets wider than the
			// screen's narrow side.
			LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
					formWidth, LayoutParams.WRAP_CONTENT);
			linear1.addView(userView, lp4);
			
			// 用户部分
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			// Each input row uses the same 0xFFfafafa rounded background, and the EditTexts inside
			// drop their own backgrounds so only this frame shows.
			layout.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFfafafa, 7, 0));
			LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
			userView.addView(layout, lp5);

			ImageView imageView2 = new ImageView(context);
			imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
					context, "login_user.png"));
			LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.addView(imageView2, lp6);

			EditText userName = new EditText(context);
			// A null background removes the default EditText underline and padding, leaving the
			// rounded row behind it as the only frame.
			userName.setBackgroundDrawable(null);
			LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			userName.setText(name);
			userName.setTextSize(18);
			userName.setTextColor(0xFF5f5f5f);
			// Not focusable and disabled, so the account name can be seen but not edited or
			// selected.
			userName.setFocusable(false);
			userName.setEnabled(false);
			layout.addView(userName, lp7);
			
			//原密码
			LinearLayout layout3 = new LinearLayout(context);
			layout3.setOrientation(LinearLayout.HORIZONTAL);
			layout3.setGravity(Gravity.CENTER_VERTICAL);
			layout3.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFfafafa, 7, 0));
			LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp8.topMargin = DimensionUtil.dip2px(context, 10);
			layout3.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
			userView.addView(layout3, lp8);

			ImageView imageView3 = new ImageView(context);
			imageView3.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
					context, "login_key.png"));
			LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout3.addView(imageView3, lp9);

			edit = new EditText(context);
			edit.setBackgroundDrawable(null);
			LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Shows the stored session password read-only, masked by the password input type.
			edit.setText(password);
			// The password input type masks the text with dots even though the field is never
			// editable.
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			edit.setTextColor(0xFF7e7e7e);
			edit.setFocusable(false);
			edit.setEnabled(false);
			layout3.addView(edit, lp10);
			
			//手机号码和验证码发送
			LinearLayout mobilePhoneView = new LinearLayout(context);
			mobilePhoneView.setOrientation(LinearLayout.HORIZONTAL);
			mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp11.topMargin = DimensionUtil.dip2px(context, 10);
			userView.addView(mobilePhoneView, lp11);
			
			LinearLayout layout4 = new LinearLayout(context);
			layout4.setOrientation(LinearLayout.HORIZONTAL);
			layout4.setGravity(Gravity.CENTER_VERTICAL);
			layout4.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFfafafa, 7, 0));
			LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			layout4.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
			// A weight of 1 makes the row take all width left in mobilePhoneView, matching the
			// layout of the phone row below.
			lp12.weight = 1;
			mobilePhoneView.addView(layout4, lp12);

			ImageView imageView4 = new ImageView(context);
			imageView4.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
					context, "login_key.png"));
			LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout4.addView(imageView4, lp13);

			edit2 = new EditText(context);
			edit2.setBackgroundDrawable(null);
			edit2.setHint("请输入新密码");
			edit2.setTextSize(16);
			// Caps the new password at 20 characters. Utils.inputAccountOrPsw is then applied to
			// the same field for its input check.
			edit2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20)});
			LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			edit2.setSingleLine();
			Utils.inputAccountOrPsw(edit2); //密码输入筛选
			layout4.addView(edit2, lp14);
			
			
			layout2 = new LinearLayout(mContext);
			layout2.setOrientation(LinearLayout.VERTICAL);
			userView.addView(layout2, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Hides the whole phone/code section when there is no session, no bound number, or a
			// number of one character or less. For example, an empty string or "0" hides it, while
			// an 11-digit number shows it.
			if(ZenraVexAppService.mSession == null || ZenraVexAppService.mSession.bindMobile == null || ZenraVexAppService.mSession.bindMobile.length()<=1){
				layout2.setVisibility(View.GONE);
			}
			
			LinearLayout mobilePhoneLayout = new LinearLayout(context);
			mobilePhoneLayout.setOrientation(LinearLayout.HORIZONTAL);
			mobilePhoneLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp15.topMargin = DimensionUtil.dip2px(context, 10);
			layout2.addView(mobilePhoneLayout, lp15);

			LinearLayout layout5 = new LinearLayout(context);
			layout5.setOrientation(LinearLayout.HORIZONTAL);
			layout5.setGravity(Gravity.CENTER_VERTICAL);
			layout5.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFfafafa, 7, 0));
			LinearLayout.LayoutParams lp16 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			layout5.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
			// With weight 1, the phone box fills whatever width mObtain, which wraps its content,
			// leaves in the row.
			lp16.weight = 1;
			mobilePhoneLayout.addView(layout5, lp16);

			ImageView imageView = new ImageView(context);
			imageView
					.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
							context, "moblie_ico.png"));
			LinearLayout.LayoutParams lp17 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout5.addView(imageView, lp17);

			mPhoneNum = new EditText(context);
			mPhoneNum.setBackgroundDrawable(null);
			// Shows the bound number from the session. The field starts disabled and unfocusable,
			// and only setButtonEnabled changes its enabled state later.
			mPhoneNum.setText(ZenraVexAppService.mSession == null ? "" : ZenraVexAppService.mSession.bindMobile);
			mPhoneNum.setTextSize(16);
			mPhoneNum.setTextColor(0xFF5c5c5c);
			mPhoneNum.setFocusable(false);
			mPhoneNum.setEnabled(false);
			mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
			LinearLayout.LayoutParams lp18 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mPhoneNum.setSingleLine();
			// The 11-character filter is set after setText. TextView applies filters when text is
			// set, so this order leaves the stored number untrimmed, and only later edits are
			// capped.
			mPhoneNum.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
			layout5.addView(mPhoneNum, lp18);

			// 获取验证按钮
			mObtain = new Button(context);
			// All three buttons send clicks to this object, so any handling happens in the onClick
			// that this view provides.
			mObtain.setOnClickListener(this);
			mObtain.setGravity(Gravity.CENTER);
			mObtain.setPadding(DimensionUtil.dip2px(context, 5),
					DimensionUtil.dip2px(context, 8),
					DimensionUtil.dip2px(context, 5),
					DimensionUtil.dip2px(context, 8));
			mObtain.setText("获取验证码");
			mObtain.setTextSize(18);
			mObtain.setTextColor(0xFFffffff);
			mObtain.setBackgroundDrawable(BitmapCache.getInstance()
					.getStateCornerListDrawable(context, 0xffa9a9a9, 0xff5ea6e8, 7));
			// The ids 16 here, 70 on the confirm button and 15 on the cancel button are what each
			// button carries into the shared click listener, which lets a handler tell them apart
			// with getId().
			mObtain.setId(16);
			LinearLayout.LayoutParams lp19 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp19.leftMargin = DimensionUtil.dip2px(context, 5);
			mobilePhoneLayout.addView(mObtain, lp19);
			
			// 验证码获取
			LinearLayout layout6 = new LinearLayout(context);
			layout6.setOrientation(LinearLayout.HORIZONTAL);
			layout6.setGravity(Gravity.CENTER_VERTICAL);
			layout6.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFfafafa, 7, 0));
			LinearLayout.LayoutParams lp20 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp20.topMargin = DimensionUtil.dip2px(context, 10);
			layout6.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
			layout2.addView(layout6, lp20);

			ImageView imageView5 = new ImageView(context);
			imageView5.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
					context, "auth_ode_ico.png"));
			LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout6.addView(imageView5, lp21);

			mAuthCode = new EditText(context);
			mAuthCode.setHint("请输入短信验证码");
			mAuthCode.setTextColor(0xFF5c5c5c);
			mAuthCode.setTextSize(16);
			mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			// The SMS code is limited to six digits, with a numeric keyboard.
			mAuthCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
			mAuthCode.setBackgroundDrawable(null);
			LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout6.addView(mAuthCode, lp22);

			// 有效时间
			mValidTime = new TextView(context);
			LinearLayout.LayoutParams lp23 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp23.leftMargin = DimensionUtil.dip2px(context, 10);
			// Starts hidden, and no method here changes that; setValidTime writes to mAuthCode's
			// hint instead.
			mValidTime.setVisibility(View.GONE);
			layout2.addView(mValidTime, lp23);
			
			
			//按钮
			LinearLayout laybutton  = new LinearLayout(mContext);
			laybutton.setOrientation(LinearLayout.HORIZONTAL);
			laybutton.setPadding(0, DimensionUtil.dip2px(context, 30), 0, 0);
			userView.addView(laybutton);
						
			
			LinearLayout sureLayout  = new LinearLayout(mContext);
			sureLayout.setOrientation(LinearLayout.HORIZONTAL);
			sureLayout.setGravity(Gravity.CENTER);
			Button sure = new Button(mContext);
			sure.setSingleLine(true);
			sure.setGravity(Gravity.CENTER);
			sure.setTextColor(Color.WHITE);
			sure.setPadding(DimensionUtil.dip2px(context, 15), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 15), DimensionUtil.dip2px(context, 5));
			sure.setText("   确 定   ");
			sure.setTextSize(20);
			sure.setId(70);
			sure.setOnClickListener(this);
			LinearLayout.LayoutParams lp24  = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			sureLayout.addView(sure,lp24);
			LinearLayout.LayoutParams lp25  = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// The confirm and cancel wrappers both use MATCH_PARENT with weight 1, so they split
			// the button row into equal halves, each button centred in its half.
			lp25.weight =1;
			laybutton.addView(sureLayout,lp25);
			sure.setBackgroundDrawable(BitmapCache
					.getInstance().getGradientCornerListDrawable(mContext, 0xffff7e00, 0xffe27000, 7));
			
			LinearLayout cancelLayout  = new LinearLayout(mContext);
			cancelLayout.setGravity(Gravity.CENTER);
			Button cancel = new Button(mContext); 
			cancel.setText("   取 消   ");
			cancel.setGravity(Gravity.CENTER); 
			cancel.setTextSize(20);
			cancel.setPadding(DimensionUtil.dip2px(context, 15), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 15), DimensionUtil.dip2px(context, 5));
			cancel.setTextColor(Color.WHITE);
			  cancel.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0xff858585, 0xffadadad, 7));
			cancel.setId(15);
			cancel.setOnClickListener(this);
			LinearLayout.LayoutParams lp26  = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			cancelLayout.addView(cancel,lp26);
			LinearLayout.LayoutParams lp27  = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			lp27.weight =1;
			laybutton.addView(cancelLayout,lp27);
		}
		
		/**
		 * Enables or disables the phone field and the get-code button together. Enabling puts back
		 * the same state-list background the constructor used, while disabling swaps in a plain
		 * grey rounded shape so the button looks inactive.
		 */
		public void setButtonEnabled(boolean enabled) {
			mPhoneNum.setEnabled(enabled);
			mObtain.setEnabled(enabled);
			if (enabled) {
				mObtain.setBackgroundDrawable(BitmapCache.getInstance()
						.getStateCornerListDrawable(getContext(), 0xffa9a9a9, 0xff5ea6e8, 7));
			} else {
				mObtain.setBackgroundDrawable(SampleViewUtil.getCorner(0xffa9a9a9, 7,
						0));
			}
		}

		/**
		 * Replaces the get-code button's label and drops its text size from the constructor's 18
		 * to 15. Nothing in this class restores 18, so the smaller size stays after later calls
		 * too.
		 */
		public void setButtonText(String text) {
			mObtain.setText(text);
			mObtain.setTextSize(15);
		}

		/**
		 * Puts the given text into the SMS-code field's hint, not into mValidTime, and resets that
		 * field's text size to 16.
		 */
		public void setValidTime(String text) {
			mAuthCode.setHint(text);
			mAuthCode.setTextSize(16);
		}

	}
