/*
 * A LinearLayout base that passes every click on to butttonClickListener when that field is
 * non-null. Its protected constructor builds no views, so the layout and userview are left to
 * subclasses.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class PersonalcenterView extends LinearLayout implements View.OnClickListener{

	private View.OnClickListener butttonClickListener;
	public View userview;


	@Override
	public void onClick(View v) {
		if (butttonClickListener != null)
			butttonClickListener.onClick(v);	
	}

	
	protected PersonalcenterView(Context context) {
		super(context);
	}

}
