/*
 * Shows a confirmation dialog asking whether to call the customer phone number from Constants. The
 * constructor builds the whole layout in code, and the dialog is its own click listener, telling
 * its two buttons apart by the ids it gives them. Cancel only closes the dialog. Call opens the
 * system dialer with the number filled in and then closes the dialog. ACTION_DIAL does not place
 * the call itself, so the user still confirms in the dialer. The rounded outer panel, the white
 * top band and the two bottom buttons each draw their own corner shapes so that the corners line
 * up.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenravex.sdk.util.Constants;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

public class CallCustomDialog extends Dialog implements View.OnClickListener{
	
	private Context mContext;
	/**
	 * The corner radius goes straight to RoundRectShape in pixels and is not converted with dip2px
	 * like the other sizes.
	 */
	private float radius =10.0f;
	public CallCustomDialog(Context context) {
		super(context);
		this.mContext = context;
		
		initUI();
	}

	
	
	public void initUI(){

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout  content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		
		// RoundRectShape takes eight values as x/y pairs for the top-left, top-right, bottom-right
		// and bottom-left corners, so this array rounds all four.
		float[] outR = new float[] { radius, radius,radius, radius, radius,radius, radius,radius};

		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outR, null,null));		
		drawable.getPaint().setColor(0xa0383838);
		content.setBackgroundDrawable(drawable);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 259), LayoutParams.WRAP_CONTENT);
		
		// The panel is fixed at 259 dp wide, and its height follows its content.
		addContentView(content,llp);
		
		
		LinearLayout phoneLayout = new LinearLayout(mContext);
		phoneLayout.setGravity(Gravity.CENTER);
		
		// Only the first two pairs are non-zero, so the white band rounds just its top corners to
		// match the panel.
		float[] topRadii = new float[] { radius, radius, radius,radius,0, 0, 0,0};

		
		ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(topRadii, null,null));		
		shape.getPaint().setColor(Color.WHITE);
		
		phoneLayout.setBackgroundDrawable(shape);
		
		
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext,55));
		
		content.addView(phoneLayout,params);	
			
		TextView promptText = new TextView(mContext);
		promptText.setText("是否拨打");
		promptText.setTextColor(0xff00a8ff);
		phoneLayout.addView(promptText,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		TextView phone_number = new TextView(mContext);
		phone_number.setText(Constants.Customer_Constants.CUSTOMER_PHONE);
		phone_number.setTextColor(Color.BLACK);
		
		phoneLayout.addView(phone_number,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		
		
		TextView divider = new TextView(mContext);
		// A 1-pixel-high grey view serves as the horizontal divider.
		divider.setHeight(1);
		divider.setBackgroundColor(0xff999999);
		content.addView(divider,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		LinearLayout buttonLayout = new LinearLayout(mContext);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		content.addView(buttonLayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				
		Button cancleButton =  new Button(mContext);
		cancleButton.setId(10001);
		cancleButton.setOnClickListener(this);
		cancleButton.setText("取消");
		cancleButton.setTextColor(0xff00a8ff);
		// Only the last pair, the bottom-left corner, is rounded, which fits the left button in
		// the row.
		float[] cancelRadii = new float[] { 0, 0, 0,0,0, 0, radius,radius};
		
		
		ShapeDrawable cancelShape = new ShapeDrawable(new RoundRectShape(cancelRadii, null,null));		
		cancelShape.getPaint().setColor(Color.WHITE);
		cancleButton.setBackgroundDrawable(cancelShape);
		
		// Both buttons share this params object with weight 1, so they split the row equally
		// around the divider, and any change to lp affects both.
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.weight=1;		
		
		buttonLayout.addView(cancleButton, lp);
		
		TextView buttonDivider = new TextView(mContext);
		buttonDivider.setWidth(1);
		buttonDivider.setBackgroundColor(0xff999999);
		
		buttonLayout.addView(buttonDivider,LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		
		
		
		Button call =  new Button(mContext);
		call.setId(10002);
		call.setOnClickListener(this);
		call.setText("呼叫");
		call.setTextColor(0xff00a8ff);
		
		// Only the bottom-right corner is rounded, which fits the right button.
		float[] callRadii = new float[] { 0, 0, 0,0,radius, radius, 0,0};
		
        ShapeDrawable callD = new ShapeDrawable(new RoundRectShape(callRadii, null,null));		
		callD.getPaint().setColor(Color.WHITE);
		call.setBackgroundDrawable(callD);
		
		
		buttonLayout.addView(call, lp);	
	}

	@Override
	public void onClick(View v) {
		
		// These cases must match the ids set on the buttons in initUI (10001 cancel, 10002 call).
		switch (v.getId()) {
		case 10001:			
			this.cancel();			
			break;
		case 10002:	
			
			Logger.d("LoginLayout" , "打电话------------->");
			 // The tel: URI carries the same constant number that the prompt displays.
			 Intent intent = new Intent(
	                    Intent.ACTION_DIAL,
	                    Uri.parse("tel:" + Constants.Customer_Constants.CUSTOMER_PHONE));
	            mContext.startActivity(intent);
	            this.cancel();
												
			break;
		default:
			break;
		}
		
	}
	
	
	
}
