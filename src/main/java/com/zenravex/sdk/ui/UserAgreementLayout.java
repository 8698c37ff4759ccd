/*
 * Fills the inherited mContent container with a RelativeLayout that stacks a full-size WebViewPage
 * under an empty centered LinearLayout; callers reach the page through the public webViewPage
 * field.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class UserAgreementLayout extends ChargeAbstractLayout{
	public WebViewPage webViewPage;
	private Context mActivity;
	public UserAgreementLayout(Context activity) {
		super(activity);
		mActivity=activity;
		initUI();
	}
	public void initUI(){
		RelativeLayout fLayout = new RelativeLayout(mActivity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mContent.addView(fLayout,lp);
		webViewPage = new WebViewPage(mActivity);
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setGravity(Gravity.CENTER);
		fLayout.addView(webViewPage,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// Added after the page, so this layer sits above it in drawing order.
		fLayout.addView(layout,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
	}


}
