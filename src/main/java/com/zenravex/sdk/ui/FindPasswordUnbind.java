/*
 * Builds, in code, a centered card for accounts with no phone number, where the user cannot reset
 * the password alone. It shows a title bar with a back arrow and a white panel. The panel holds a
 * message that includes the session's account when one exists, a tappable contact phone line, a QQ
 * line, a confirm button and a tip line. The constructor stores the activity and session and
 * builds everything through initUI. Taps on the phone line open CallCustomDialog. Every other tap
 * goes to the listener set through setMbtnListener.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.DimensionUtil;

/**
 * 该类用于未绑定用户找回密码
 */
public class FindPasswordUnbind extends LinearLayout implements
		android.view.View.OnClickListener {

	/**
	 * Context for every view and drawable, and the owner of the call dialog.
	 */
	private Activity mActivity;

	/**
	 * Receives every click onClick does not handle itself. It must be set through setMbtnListener
	 * before the back arrow or confirm button can be tapped.
	 */
	private OnClickListener mbtnListener;

	/**
	 * May be null, and is used only to choose and fill the message text.
	 */
	private Session mSession;

	/**
	 * initUI runs here, so the layout is complete once the constructor returns.
	 */
	public FindPasswordUnbind(Activity activity, Session session) {
		super(activity);
		this.mActivity = activity;
		this.mSession = session;
		initUI();
	}

	/**
	 * 用于显示用户没有绑定信息提示界面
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
		// view's CENTER gravity centers it.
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
		// This id, 20001, is also given to the confirm button, so the host listener cannot tell
		// the two apart by id. Both close or leave the screen in the same way.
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

		// White panel under the title bar that holds the message, the contact lines and the
		// buttons.
		LinearLayout layoutdownbg = new LinearLayout(mActivity);
		layoutdownbg.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutdownbg.setOrientation(LinearLayout.VERTICAL);
		layoutdownbg.setBackgroundColor(0xFFFFFFFF);
		linearLayout.addView(layoutdownbg, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout accountLayout = new LinearLayout(mActivity);
		accountLayout.setOrientation(LinearLayout.VERTICAL);
		accountLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp0.topMargin = DimensionUtil.dip2px(mActivity, 10);
		llp0.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutdownbg.addView(accountLayout, llp0);
		Spanned account = null;
		// A null session or an empty account gives the generic message. Otherwise the account is
		// inserted and coloured #fb6f32 with a font tag.
		if (mSession == null || TextUtils.isEmpty(mSession.userAccount)) {
			account = Html.fromHtml("\u7531\u4e8e\u60a8\u7684\u5e10\u53f7\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\u7801\u8bf7\u8054\u7cfb\u5ba2\u670d\u4eba\u5458\u627e\u56de\u5bc6\u7801");
		} else {
			account = Html
					.fromHtml("\u7531\u4e8e"
							+ "<font color=\"#fb6f32\">"
							+ mSession.userAccount
							+ "</font>"
							+ "\u5e10\u53f7\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\u7801\u8bf7\u8054\u7cfb\u5ba2\u670d\u4eba\u5458\u627e\u56de\u5bc6\u7801");
		}
		TextView textView = new TextView(mActivity);
		textView.setTextSize(16.0f);
		textView.setTextColor(0xFF969696);
		textView.setText(account);
		LinearLayout.LayoutParams llp01 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp01.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		llp01.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		accountLayout.addView(textView, llp01);

		TextView textView2 = new TextView(mActivity);
		textView2.setTextSize(16.0f);
		textView2.setTextColor(0xFF969696);
		textView2.setText("\u8bf7\u8054\u7cfb\u5ba2\u670d\u4eba\u5458\u627e\u56de\u5bc6\u7801");

		// These checks overwrite the shared static contact values with non-empty values from
		// baseData, and keep the old values otherwise. They run before the phone and QQ texts are
		// built, because those read the values only once.
		if (ZenraVexAppService.baseData != null
				&& !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFTel)) {
			Constants.Customer_Constants.CUSTOMER_PHONE = ZenraVexAppService.baseData.gameKFTel;
		}
		if (ZenraVexAppService.baseData != null
				&& !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFQQ)) {
			Constants.Customer_Constants.CUSTOMER_QQ = ZenraVexAppService.baseData.gameKFQQ;
		}

		LinearLayout serviceLayout = new LinearLayout(mActivity);
		serviceLayout.setOrientation(LinearLayout.VERTICAL);
		serviceLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams llp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp11.topMargin = DimensionUtil.dip2px(mActivity, 10);
		llp11.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutdownbg.addView(serviceLayout, llp11);
		TextView phoneText = new TextView(mActivity);
		// Id 20002 is matched in onClick, so this line opens the call dialog instead of forwarding
		// the tap.
		phoneText.setId(20002);
		phoneText.setOnClickListener(this);
		phoneText.setTextSize(16.0f);
		phoneText.setTextColor(0xFF00A8FF);
		phoneText.setText(Html.fromHtml("\u5ba2\u670d\u7535\u8bdd\uff1a<u>"
				+ Constants.Customer_Constants.CUSTOMER_PHONE + "</u>"));
		serviceLayout.addView(phoneText, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The QQ line has no click listener, so it is display-only.
		TextView qqText = new TextView(mActivity);
		qqText.setTextSize(16.0f);
		qqText.setTextColor(0xFF00A8FF);
		qqText.setText("\u5ba2\u670dQ  Q\uff1a" + Constants.Customer_Constants.CUSTOMER_QQ);
		serviceLayout.addView(qqText, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout buttonLayout = new LinearLayout(mActivity);
		buttonLayout.setPadding(DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 5));
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		llp1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutdownbg.addView(buttonLayout, llp1);
		Button button = new Button(mActivity);
		// This button shares id 20001 with the back arrow, and onClick forwards both to
		// mbtnListener.
		button.setId(20001);
		button.setTextSize(18.0f);
		button.setText("\u77e5\u9053\u4e86");
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xFFFF7E00, 0xFFE27000, 7, 0));
		button.setOnClickListener(this);
		button.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonLayoutTwo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mActivity, 40));
		buttonLayout.addView(button, buttonLayoutTwo);

		TextView tipText = new TextView(mActivity);
		tipText.setTextSize(12.0f);
		tipText.setTextColor(0xFF969696);
		tipText.setText("\u4e3a\u4e86\u60a8\u7684\u5e10\u53f7\u5b89\u5168\uff0c\u8bf7\u5c3d\u5feb\u7ed1\u5b9a\u624b\u673a\u53f7\u7801");
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutdownbg.addView(tipText, llp2);
	}

	@Override
	public void onClick(View v) {
		// Only 20002 is handled locally. Every other id, which here means 20001 from either the
		// arrow or the button, is passed to mbtnListener.
		switch (v.getId()) {
		case 20002:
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
}
