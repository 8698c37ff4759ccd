/*
 * Builds, entirely in code, a full-screen vertical page for an account that already has a phone
 * number bound. The page has a green title bar with a back image, a message built from the
 * session's bound phone and account, a button to change or unbind the phone, and support phone and
 * QQ lines. The constructor lays everything out once through initUI. That reads
 * ZenraVexAppService.mSession and ZenraVexAppService.baseData at that moment, so both must be
 * populated before the view is created. Clicks on the back image and the change button come to
 * this class and are forwarded to the listener installed by setButtonOnClickListener.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

/**
 * Acts as its own click listener so both clickable children share one forwarding point; the host
 * tells the back image (id 100) from the change button (id 101) by View.getId.
 */
public class AccountSecurityView extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Activity used as the Context for every child view; it is kept so initUI can build views
	 * after the superclass constructor has returned.
	 */
	private Activity mContext;
	
	/**
	 * Outer listener supplied by the host; it is null until setButtonOnClickListener is called,
	 * and while it is null every click is dropped.
	 */
	private OnClickListener buttOnClickListener;
	
	public AccountSecurityView(Activity context) {
		super(context);
		this.mContext = context;
		this.setBackgroundColor(0xffefefef);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Runs only after mContext is assigned, because every view built in initUI is created with
		// it.
		initUI();
	}
	
	private void initUI(){
		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
		// Children of this vertical layout stack top to bottom in the order added: title block,
		// message, change button, support phone row, QQ row.
		this.addView(titleLayout,rlp);
		
		// Green title bar, 50 dp high through dip2px, holding the centered title text and the back
		// image near its left edge.
		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setId(1);
		rl.setBackgroundColor(0xff7cb600);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 50));
		titleLayout.addView(rl,rlp1);
		
		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);
		
		LinearLayout logoLayout = new LinearLayout(mContext);
		logoLayout.setGravity(Gravity.CENTER);
		TextView cmgeLogo = new TextView(mContext);
		cmgeLogo.setText("账号安全");
		cmgeLogo.setTextColor(Color.WHITE);
		cmgeLogo.setTextSize(22f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo, lp);
		ll.addView(logoLayout);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rlp2);
		
		ImageView exit = new ImageView(mContext);
		exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext,
				"fanhui_03.png"));
		// Id 100 is what the forwarded listener sees for the back image; changing it changes how
		// the host tells the two clickable views apart.
		exit.setId(100);
		exit.setOnClickListener(this);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 30),DimensionUtil.dip2px(mContext, 30));
		rlp3.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp3.leftMargin=DimensionUtil.dip2px(mContext, 14);
		rl.addView(exit, rlp3);
		
		
		// Session values are concatenated straight into the HTML, so a null field renders as the
		// text null, and a null mSession makes the constructor throw.
		TextView text1 = new TextView(mContext);
		text1.setText(Html
				.fromHtml("手机号<a><font color=#ff8c00>"
						+ ZenraVexAppService.mSession.bindMobile
						+ "</a>已经成功绑定账号<a><font color=#ff8c00>"
						+ ZenraVexAppService.mSession.userAccount+ 
						"</a>,您可以使用手机号登录游戏，祝您游戏愉快！"));
		text1.setTextSize(18f);
		text1.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT); 
		llp.leftMargin=DimensionUtil.dip2px(mContext, 20);	
		llp.topMargin=DimensionUtil.dip2px(mContext,44);
		llp.rightMargin=DimensionUtil.dip2px(mContext, 20);
		this.addView(text1, llp);
		
		Button changePN = new Button(mContext);
		changePN.setText("更换/解绑手机号");
		changePN.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0xff6da000, 0xff7cb600,0));
		changePN.setTextSize(18f);
		changePN.setTextColor(Color.WHITE);
		// Id 101 marks the change/unbind button for the forwarded listener.
		changePN.setId(101);
		changePN.setOnClickListener(this);
			LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT); 
		llp1.leftMargin=DimensionUtil.dip2px(mContext, 20);	
		llp1.topMargin=DimensionUtil.dip2px(mContext,90);
		llp1.rightMargin=DimensionUtil.dip2px(mContext, 20);
		this.addView(changePN,llp1);
		
		
		LinearLayout lltel = new LinearLayout(mContext);
		lltel.setOrientation(LinearLayout.HORIZONTAL);
		lltel.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.topMargin=DimensionUtil.dip2px(mContext,20);
		this.addView(lltel,llp2);
		TextView telmsg = new TextView(mContext);
		telmsg.setText("客服电话：");
		telmsg.setTextSize(18f);
		telmsg.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		telmsg.setLayoutParams(llp3);
		lltel.addView(telmsg);
		TextView tel  = new TextView(mContext);
		// The support number is wrapped in u tags so it renders underlined; because it is
		// concatenated, a null gameKFTel shows as null.
		tel.setText(Html.fromHtml("<u>"+ZenraVexAppService.baseData.gameKFTel+"</u>"));
		tel.setTextSize(18f);
		tel.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lltel.addView(tel,llp4);
	
		
		LinearLayout llQQ= new LinearLayout(mContext);
		llQQ.setOrientation(LinearLayout.HORIZONTAL);
		llQQ.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Unlike the phone row, this row has no top margin, so it sits directly under the support
		// phone line.
		this.addView(llQQ,llp5);
		TextView QQmsg = new TextView(mContext);
		QQmsg.setText("客服QQ：");
		QQmsg.setTextSize(18f);
		QQmsg.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llQQ.addView(QQmsg,llp6);
		TextView QQ  = new TextView(mContext);
		// The value is passed directly rather than concatenated, so a null gameKFQQ leaves the
		// field empty instead of showing null, since TextView treats null text as empty.
		QQ.setText(ZenraVexAppService.baseData.gameKFQQ);
		QQ.setTextSize(18f);
		QQ.setTextColor(Color.argb(0xff, 0x1e, 0x90, 0xff));
		LinearLayout.LayoutParams llp7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llQQ.addView(QQ,llp7);		
	}
	
	
	/**
	 * Replaces any earlier listener; passing null silences both clickable views.
	 */
	public void setButtonOnClickListener(OnClickListener clickListener){
		this.buttOnClickListener=clickListener;
	}
	
	@Override
	public void onClick(View v) {
		if(buttOnClickListener!=null){
			buttOnClickListener.onClick(v);
		}
	}
	
	
	

}
