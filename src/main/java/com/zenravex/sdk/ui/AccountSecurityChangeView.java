/*
 * Builds in code the screen for changing the bound phone: a green title bar with a back icon, the
 * signed-in account and its currently bound number, a code field beside a get-code button, a
 * confirm button and a hint line. Back (id 104), get-code (105) and confirm (106) all route
 * through onClick to the one listener set by setButtonOnClickListener, which tells them apart by
 * id. There is no phone input here, so getCode is the only value the listener can read.
 * setButtonText and setButtonClickable drive the get-code button.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class AccountSecurityChangeView extends LinearLayout implements View.OnClickListener {

	/**
	 * The hosting activity, used as the context for every child view and for dip-to-pixel
	 * conversion.
	 */
	private Activity mContext;
	/**
	 * Receives every forwarded click. It is null until setButtonOnClickListener is called, and
	 * clicks that arrive before then are ignored.
	 */
	private OnClickListener buttOnClickListener;
	private Button getcode;
	private EditText codedit;

	public AccountSecurityChangeView(Activity context) {
		super(context);
		mContext = context;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		initUI();
	}
	
	private void initUI(){
		LinearLayout titleLayout=new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(-1, -2);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(titleLayout, rlp);
		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setId(1);
		rl.setBackgroundColor(0xff7cb600);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(-1, DimensionUtil.dip2px(mContext, 50));
		titleLayout.addView(rl, rlp1);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);
		LinearLayout logoLayout = new LinearLayout(mContext);
		logoLayout.setGravity(Gravity.CENTER);
		TextView cmgeLogo = new TextView(mContext);
		cmgeLogo.setText("更换/绑定手机号");
		cmgeLogo.setTextColor(Color.WHITE);
		cmgeLogo.setTextSize(22);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		logoLayout.addView(cmgeLogo, lp);
		ll.addView(logoLayout);
		rlp1 = new RelativeLayout.LayoutParams(-2, -2);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rlp1);
		ImageView exit = new ImageView(mContext);
		exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext, "fanhui_03.png"));
		// Ids 104 to 106 differ from the bind screen's 100, 102 and 103, so one listener handling
		// both screens can still tell every button apart.
		exit.setId(104);
		exit.setOnClickListener(this);
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, 30),
				DimensionUtil.dip2px(mContext, 30));
		ps.addRule(RelativeLayout.CENTER_VERTICAL);
		ps.leftMargin = DimensionUtil.dip2px(mContext, 14);
		rl.addView(exit, ps);
		
		LinearLayout usernameLayout=new LinearLayout(mContext);
		usernameLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(-1, -2);
		llp.topMargin=DimensionUtil.dip2px(mContext, 33);
		llp.leftMargin =DimensionUtil.dip2px(mContext, 20);
		addView(usernameLayout,llp);
		TextView name=new TextView(mContext);
		// Reads ZenraVexAppService.mSession when the view is built, so the session must already be
		// set, and later changes to it are not shown.
		name.setText(Html.fromHtml("<a><font color=#aaaaaa>用户名：</a><a><font color=#ff7300>"+ ZenraVexAppService.mSession.userAccount+"</a>"));
		name.setTextSize(18);
		usernameLayout.addView(name);
		
		LinearLayout telLayout=new LinearLayout(mContext);
		telLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llp1=new LinearLayout.LayoutParams(-1, -2);
		llp1.topMargin=DimensionUtil.dip2px(mContext, 33);
		llp1.leftMargin =DimensionUtil.dip2px(mContext, 20);
		addView(telLayout,llp1);
		TextView tel=new TextView(mContext);
		// The bound number is shown exactly as stored in the session and, like the account name,
		// is read only once at construction.
		tel.setText(Html.fromHtml("<a><font color=#aaaaaa>已绑号码：</a><a><font color=#ff7300>"+ ZenraVexAppService.mSession.bindMobile+"</a>"));
		tel.setTextSize(18);
		telLayout.addView(tel);
		
		LinearLayout codeLayout=new LinearLayout(mContext);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams llp2=new LinearLayout.LayoutParams(-1, DimensionUtil.dip2px(mContext, 45));
		llp2.leftMargin =DimensionUtil.dip2px(mContext, 20);
		llp2.rightMargin=DimensionUtil.dip2px(mContext, 20);
		llp2.topMargin=DimensionUtil.dip2px(mContext, 20);
		addView(codeLayout,llp2);
		
		codedit=new EditText(mContext);
		codedit.setHint("输入验证码");
		codedit.setHintTextColor(0xffaaaaaa);
		codedit.setTextSize(18);
		// With MATCH_PARENT widths and weights 2 and 3, the field gets the larger share, as on the
		// bind screen. With 10dp equal to 10px, a 500px row gives the field 300 and the button
		// 190.
		LinearLayout.LayoutParams llp3=new LinearLayout.LayoutParams(-1, -1);
		llp3.weight=2;
		codeLayout.addView(codedit,llp3);
		
		getcode=new Button(mContext);
		getcode.setText("获取验证码");
		getcode.setBackgroundColor(0xff7cb600);
		getcode.setTextSize(18);
		getcode.setTextColor(0xFFFFFFFF);
		getcode.setId(105);
		getcode.setOnClickListener(this);
		LinearLayout.LayoutParams llp4=new LinearLayout.LayoutParams(-1, -1);
		llp4.weight=3;
		llp4.leftMargin=DimensionUtil.dip2px(mContext, 10);
		codeLayout.addView(getcode, llp4);
		
		// The confirm button, id 106, is kept only as a local, so setButtonText and
		// setButtonClickable can't affect it.
		Button button=new Button(mContext);
		button.setText("确定");
		button.setBackgroundColor(0xfffb6f32);
		button.setTextSize(18);
		button.setId(106);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(this);
		LinearLayout.LayoutParams  llp5=new LinearLayout.LayoutParams(-1, -2);
		llp5.topMargin=DimensionUtil.dip2px(mContext, 36);
		llp5.leftMargin =DimensionUtil.dip2px(mContext, 20);
		llp5.rightMargin=DimensionUtil.dip2px(mContext, 20);
		addView(button,llp5);
		
		TextView msg=new TextView(mContext);
		msg.setText("为了您的账号安全，请绑定手机号。");
		msg.setTextSize(15);
		msg.setTextColor(0xff969696);
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams llp6=new LinearLayout.LayoutParams(-1, -2);
		llp6.topMargin=DimensionUtil.dip2px(mContext, 20);
		llp6.leftMargin =DimensionUtil.dip2px(mContext, 20);
		llp6.rightMargin=DimensionUtil.dip2px(mContext, 20);
		addView(msg,llp6);
	}

	public void setButtonOnClickListener(OnClickListener l) {
		buttOnClickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (buttOnClickListener != null) {
			buttOnClickListener.onClick(v);
		}
	}
	
	/**
	 * Returns the raw typed text, untrimmed and unchecked; it is empty if nothing was entered.
	 */
	public String getCode() {
		return codedit.getText().toString();
	}

	public void setButtonText(String text) {
		getcode.setText(text);
	}

	/**
	 * True makes the button green and clickable; false makes it grey and blocks taps. A null
	 * argument throws NullPointerException on unboxing.
	 */
	public void setButtonClickable(Boolean b) {
		if (b) {
			getcode.setBackgroundColor(0xff7cb600);
		} else {
			getcode.setBackgroundColor(0xffCCCCCC);
		}
		getcode.setClickable(b);
	}
}
