/*
 * Shows how to recover a password by text message, and opens the device's messaging app to do it.
 * `setCommandText` stores a destination number and a message body and renders them into two HTML
 * instruction lines. Tapping the second line (id 15) calls `bangSendMessage`, which opens an SMS
 * composer pre-filled with that number and body. The layout also shows a support hotline
 * (auto-linked as a phone number), a support QQ number, and a fee notice.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.DimensionUtil;

public class RetrievePassphoneLayout extends LinearLayout implements View.OnClickListener {
	private static String CLASS_NAME = RetrievePassphoneLayout.class
			.getSimpleName();

	/**
	 * Reassigned several times during construction; each reassignment affects only the views added
	 * after it.
	 */
	private LayoutParams lp;
	@SuppressWarnings("unused")
	private Context mContext;
	protected int screenWidth;
	private TextView showText;
	private TextView notSend;
	/**
	 * Destination number from `setCommandText`; null until that method runs.
	 */
	private String comand;
	/**
	 * Message body from `setCommandText`; null until that method runs.
	 */
	private String purpose;
	
	@SuppressWarnings("deprecation")
	public RetrievePassphoneLayout(Context context) {
		super(context);
		mContext = context;
		// Display width in pixels, captured once at construction.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		setOrientation(VERTICAL);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		ll.setOrientation(VERTICAL);

		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DimensionUtil.dip2px(context, 20);
		lp.rightMargin = DimensionUtil.dip2px(context, 20);
		addView(ll, lp);
		
		LinearLayout sendmessageLayout = new LinearLayout(context);
		sendmessageLayout.setOrientation(LinearLayout.HORIZONTAL);
		sendmessageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin=DimensionUtil.dip2px(context, 1);
		ll.addView(sendmessageLayout, lp);
		
		showText= new TextView(mContext);
		showText.setTextSize(18);
		sendmessageLayout.addView(showText);
		
		LinearLayout writeMessageLayout = new LinearLayout(context);
		writeMessageLayout.setOrientation(LinearLayout.HORIZONTAL);
		writeMessageLayout.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0, 0);
		// The same `lp` object is used for both `writeMessageLayout` and `notSend`.
		lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.addView(writeMessageLayout, lp);
		
		notSend = new TextView(context);
		notSend.setTextSize(18);
		// Id 15 is what `onClick` matches to trigger the SMS composer.
		notSend.setId(15);
		notSend.setOnClickListener(this);
		writeMessageLayout.addView(notSend, lp);
		
		LinearLayout servicerLayout = new LinearLayout(context);
		servicerLayout.setOrientation(LinearLayout.HORIZONTAL);
		lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.addView(servicerLayout, lp);
		
		TextView phoneTextView=new TextView(mContext);
		phoneTextView.setTextSize(18);
		phoneTextView.setText("客服热线：");
		phoneTextView.setPadding(0, DimensionUtil.dip2px(context, 15), 0, 0);
		phoneTextView.setTextColor(0Xff525252);
		servicerLayout.addView(phoneTextView);
		
		TextView servicerPhone = new TextView(context);
		servicerPhone.setTextSize(18);
		// The mask is set before `setText` because auto-linking is applied when text is set; the
		// number becomes tappable.
		servicerPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		// Read from the static `baseData` once at construction; later changes to it are not shown.
		servicerPhone.setText(ZenraVexAppService.baseData.gameKFTel);
		servicerLayout.addView(servicerPhone);
		
		LinearLayout servicerQQLayout = new LinearLayout(context);
		servicerQQLayout.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(servicerQQLayout, lp);
		
		TextView servicer=new TextView(mContext);
		servicer.setTextSize(18);
		servicer.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
		servicer.setText("客服 Q Q：");
		servicer.setTextColor(0Xff525252);
		servicerQQLayout.addView(servicer);
		
		TextView servicerQQ=new TextView(context);
		servicerQQ.setTextSize(18);
		servicerQQ.setTextColor(Color.BLACK);
		servicerQQ.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
		servicerQQ.setText(ZenraVexAppService.baseData.gameKFQQ);
		servicerQQ.setTextColor(0Xff5251f7);
		servicerQQLayout.addView(servicerQQ);
		
		//底部提示
		LinearLayout chargeLayout= new LinearLayout(context);
		chargeLayout.setOrientation(LinearLayout.HORIZONTAL);
		chargeLayout.setPadding(0, DimensionUtil.dip2px(mContext, 10), 0, 0);
		
		TextView textView= new TextView(context);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(16);
		textView.setText("发送短信由运营商收取通信费，星河不收取任何费用。");
		chargeLayout.addView(textView,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		ll.addView(chargeLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Both values are shown in red between grey text. For example, with `sent` X and `command` N,
	 * the line reads roughly "edit message X with your bound phone, send to N to recover your
	 * password."
	 */
	public void setCommandText(String command,String sent){
	comand=command;
	purpose=sent;
	notSend.setText(Html.fromHtml("<font color='#525252'>若您的帐号绑定的是本手机，请直接点击</font><font color='#05251f7'>【发送】</font>"));
	showText.setText(Html.fromHtml("<font color='#525252'>您可以使用绑定手机编辑短信</font><font color='#ff0000'>"+sent+"</font><font color='#525252'>发送到</font><font color='#ff0000'>"+command+"</font><font color='#525252'>找回密码</font>"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 15:
           //直接发送短信
			if(TextUtils.isEmpty(purpose)||TextUtils.isEmpty(comand)){
				
			}else{
				// The argument order matters: `purpose` is the message body and `comand` is the
				// destination number.
				bangSendMessage(mContext,purpose,comand);
			}
			
		default:
			break;
		}
	}
	@SuppressWarnings("deprecation")
	public void bangSendMessage(Context mContext,String message, String number){
		Uri smsToUri = Uri.parse("smsto:"+number);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);  
		sendIntent.putExtra("sms_body", message);  
		try {
			mContext.startActivity(sendIntent);
		} catch (Exception e) {
			Toast.makeText(mContext, "请使用绑定帐号的手机编写"+message+"发送到"+number, 2000).show();
		}
		

		
	}
}
