/*
 * Shows a payment-result message with a single confirm button. The button decides whether to close
 * only the dialog or also finish the host activity. Three constructors store the description and,
 * optionally, the order status from a PayResult and the payment channel id, then call ininUI. When
 * the order status or the channel id is not given, it keeps its default of 0. The handler checks
 * the order status first, then the channel id.
 */
package com.zenravex.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenravex.sdk.entity.PayResult;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

public class ChargeFinishDialog extends Dialog {
	private Activity mActivity;
	private String mDescr;
	
	private Drawable drawable;
	
	private StateListDrawable stateListDrawable;
	
	/**
	 * 卡类支付状态
	 * */
	private int cardPayStatus;
	//当前的支付渠道ID
	private int currentPayID;
	
	public ChargeFinishDialog(Activity activity,String descr){
		super(activity);
		
		mActivity = activity;
		mDescr = descr;
		
		ininUI();
	}
	
	public ChargeFinishDialog(Activity activity,String descr,PayResult payResult){
		super(activity);
		
		mActivity = activity;
		mDescr = descr;
		
		if(payResult!=null)
		this.cardPayStatus = payResult.orderStatus;
		
		ininUI();
	}
	
	
	public ChargeFinishDialog(Activity activity,String descr,PayResult payResult,int currentPayID){
		super(activity);
		
		mActivity = activity;
		mDescr = descr;
		this.currentPayID=currentPayID;
		
		if(payResult!=null)
		this.cardPayStatus = payResult.orderStatus;
		
		ininUI();
	}
		
	
	public void ininUI(){
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		LinearLayout ll = new LinearLayout(mActivity);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		
		// The null checks let a repeated ininUI call reuse the drawables already built instead of
		// loading them again.
		if (drawable == null) {
			drawable = BitmapCache.getInstance().getNinePatchDrawable(
					mActivity, "chargebackgrd.9.png");
		}
		
		
		ll.setBackgroundDrawable(drawable);		
		ll.setPadding(DimensionUtil.dip2px(mActivity, 10),  DimensionUtil.dip2px(mActivity, 10),   DimensionUtil.dip2px(mActivity, 10),   DimensionUtil.dip2px(mActivity, 10));
		
		
		TextView textView = new TextView(mActivity);
		textView.setTextSize(18.0f);
		textView.setTextColor(0xFF2A2A2A);
		textView.setText(this.mDescr);
		
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.rightMargin = DimensionUtil.dip2px(mActivity, 15);
		lp.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		lp.topMargin = DimensionUtil.dip2px(mActivity, 5);
		ll.addView(textView,lp);
		
		Button okButton = new Button(mActivity);
		
		if (stateListDrawable == null) {
			// The arguments are normal and pressed colors, then 7 and 0.
			stateListDrawable = BitmapCache.getStateListDrawableColor(0xFFFF7E00,
					0xFFE27000, 7, 0);
		}
	
		
		okButton.setBackgroundDrawable(stateListDrawable);	

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		okButton.setText("确  定");
		okButton.setTextColor(Color.WHITE);
		okButton.setTextSize(18.0f);
		lp1.topMargin = DimensionUtil.dip2px(mActivity, 25);
		lp1.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is cancelled first on every path. Only order status 1, or channel 23,
				// 24 or 25, also finishes the host activity.
				ChargeFinishDialog.this.cancel();
				Logger.d("ChargeFinishDialog","Ok_btn click");
				// Example: with order status 1, the activity finishes whatever the channel id is,
				// even 0.
				if (cardPayStatus ==1) {
					Logger.d("ChargeFinishDialog","finish paying and finish avtivity");

					dismiss();
					cancel();
					mActivity.finish();
				} else {
					// Channel 27 only closes the dialog, so it ends the same way as any channel
					// not listed below.
					if (currentPayID == 27) {
						Logger.d("ChargeFinishDialog","AliPayFast is ending");
						dismiss();
						cancel();
					}
					dismiss();
					cancel();
					Logger.d("ChargeFinishDialog","cardPay is No pay ");
							// Example: with status 0 and channel 24, the activity finishes; with
							// status 0 and channel 27, only the dialog closes.
							if (currentPayID == 23
								|| currentPayID == 24
								|| currentPayID == 25) {
							Logger.d("ChargeFinishDialog","Cardpay is ending");
							mActivity.finish();
							dismiss();
							cancel();
						} 
				}
			}
		});
		okButton.setPadding(DimensionUtil.dip2px(mActivity, 20), 
				DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 20), DimensionUtil.dip2px(mActivity, 5));
		ll.addView(okButton, lp1);
		// The content is set last, after the button and its listener are in place.
		setContentView(ll);
	}
}
