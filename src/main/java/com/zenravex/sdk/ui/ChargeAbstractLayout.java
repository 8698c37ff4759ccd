/*
 * Builds a base full-screen vertical layout: a translucent black backdrop holding a light-grey
 * content area. The content area holds a green header with a centred title text, followed by an
 * empty mSubject container. The constructor builds all of this through initUI. Subclasses add
 * their own views to mSubject and can change the header with setTitle.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DimensionUtil;

public abstract class ChargeAbstractLayout extends LinearLayout{
	
	protected LinearLayout mContent;
	protected LinearLayout mSubject;
	protected Context mActivity;
	protected TextView mTitle;
	
	/**
	 * Does nothing in this class; the listener passed in is ignored.
	 */
	public void setButtonClickListener(OnClickListener l) {
		
	}
	
	public ChargeAbstractLayout(Context activity) {
		super(activity);
		initUI(activity);
		
	}

	protected void initUI(Context activity) {
		mActivity = activity;
		setOrientation(LinearLayout.VERTICAL);
		// Alpha 0xa0 is 160 of 255, about 63% opaque black behind the content.
		setBackgroundColor(0xa0000000);
		setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(lp);
        
        mContent = new LinearLayout(activity);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(0xffefefef);
        addView(mContent,lp2);
        
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setId(2); 
        rl.setBackgroundColor(0xff7cb600);
        rl.setPadding(0, DimensionUtil.dip2px(activity, 10), 0, DimensionUtil.dip2px(activity, 10));
        // Width -1 is MATCH_PARENT, so the header spans the full content width. The 10dp top and
        // bottom padding set above gives it its height around the title.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mContent.addView(rl,rlp);
        
        LinearLayout ll = new LinearLayout(activity);
        ll.setGravity(Gravity.CENTER); 
		LinearLayout logoLayout = new LinearLayout(activity);
		logoLayout.setGravity(Gravity.CENTER);
    	mTitle = new TextView(activity);
    	mTitle.setText("星辰乐园");
    	mTitle.setTextSize(22);
    	mTitle.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams lp2title = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		logoLayout.addView(mTitle, lp2title);
		ll.addView(logoLayout);
		
        // -2 is WRAP_CONTENT in both directions, and CENTER_IN_PARENT centres the title block
        // inside the header.
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(-2, -2);
        rlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(ll,rlp2);
        mSubject = new LinearLayout(activity);
        mSubject.setOrientation(LinearLayout.VERTICAL);
        // Added last, so mSubject sits below the header and takes the rest of mContent.
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mContent.addView(mSubject,lp4);
       
	}
	
	/**
	 * Replaces the default header text set in initUI.
	 */
	public void setTitle(String t) { 
		mTitle.setText(t);
	}
}
