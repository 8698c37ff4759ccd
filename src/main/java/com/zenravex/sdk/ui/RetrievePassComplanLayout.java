/*
 * Builds a fixed, display-only vertical panel entirely in the constructor. It holds an explanatory
 * paragraph, a hotline row whose number is auto-linked as a phone number, a customer-service QQ
 * row, and a closing note that recommends binding a phone. The hotline and QQ values are read from
 * ZenraVexAppService.baseData when the panel is built, so that data must already be loaded, and
 * later changes to it do not show. The panel sets no listeners and exposes no public fields.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.DimensionUtil;

/**
 * 帐号未绑定手机时，显示客服联系方式的申诉面板
 */

public class RetrievePassComplanLayout extends LinearLayout {
	private static String CLASS_NAME = RetrievePassComplanLayout.class
			.getSimpleName();
	private int screenWidth = getResources().getDisplayMetrics().widthPixels;


	public RetrievePassComplanLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout  notBindingLayout = new LinearLayout(context);
		notBindingLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 20dp margins on both sides keep the paragraph away from the panel's edges.
		lp.leftMargin = DimensionUtil.dip2px(context, 20);
		lp.rightMargin = DimensionUtil.dip2px(context, 20);
		notBindingLayout.setPadding(0, DimensionUtil.px2dip(context, 10), 0, 0);


		TextView showNotBing = new TextView(context);

		showNotBing.setTextColor(0xFF525252);
		showNotBing.setTextSize(18);
		showNotBing.setText("亲爱的梦想手游用户，若您的帐号未绑定手机，请通过以下方式联系我们客服进行帐号申诉。");
		notBindingLayout.addView(showNotBing);


		addView(notBindingLayout, lp);

		LinearLayout servicerLayout = new LinearLayout(context);
		servicerLayout.setOrientation(LinearLayout.HORIZONTAL);

		// The hotline and QQ rows share lp1, which has no margins, so both sit centred by the
		// panel's horizontal gravity.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		addView(servicerLayout, lp1);

		TextView phoneTextView = new TextView(context);
		phoneTextView.setTextSize(18);
		phoneTextView.setText("客服热线：");
		phoneTextView.setPadding(0, DimensionUtil.dip2px(context, 20), 0, 0);
		phoneTextView.setTextColor(0xFF525252);
		servicerLayout.addView(phoneTextView);

		TextView servicerPhone = new TextView(context);
		servicerPhone.setTextSize(18);
		// The mask must be set before setText, because TextView applies auto-linking when the text
		// is set; set later, the number would not become tappable.
		servicerPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		servicerPhone.setText(ZenraVexAppService.baseData.gameKFTel);
		servicerPhone.setPadding(0, DimensionUtil.dip2px(context, 20), 0, 0);
		servicerLayout.addView(servicerPhone);
	
		
		LinearLayout servicerQQLayout = new LinearLayout(context);
		servicerQQLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView servicer = new TextView(context);
		servicer.setTextSize(18);
		servicer.setTextColor(Color.BLACK);
		servicer.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
		servicer.setText("客服 Q Q：");
		// The last setTextColor call wins, so this grey replaces the black set above.
		servicer.setTextColor(0xFF525252);
		servicerQQLayout.addView(servicer);

		TextView servicerQQ = new TextView(context);
		servicerQQ.setTextSize(18);
		servicerQQ.setTextColor(Color.BLACK);
		servicerQQ.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
		
		servicerQQ.setText(ZenraVexAppService.baseData.gameKFQQ);
		// The blue set here replaces the black set above.
		servicerQQ.setTextColor(0xFF5251F7);
		servicerQQLayout.addView(servicerQQ);
		addView(servicerQQLayout, lp1);

		LinearLayout chargeLayout = new LinearLayout(context);
		chargeLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 30dp of top padding separates the closing note from the contact rows.
		chargeLayout.setPadding(0, DimensionUtil.dip2px(context, 30), 0, 0);

		TextView textView = new TextView(context);
		textView.setTextColor(0xFF888888);
		textView.setTextSize(16);
		textView.setText("绑定手机保障帐号安全，享受更多贴心服务！");
		chargeLayout.addView(textView);
		
		
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = DimensionUtil.dip2px(context, 20);
		lp2.rightMargin = DimensionUtil.dip2px(context, 20);
		
		addView(chargeLayout,lp2);
		
		
	}

	
}
