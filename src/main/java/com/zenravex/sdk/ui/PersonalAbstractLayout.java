/*
 * Base layout for the user-center pages: a dark 40dp title bar with a logo on the left and a
 * rounded text button on the right, above a white content area. A subclass fills the content area.
 * The constructor only stores the context. Until initUI runs, content and button are null, so a
 * subclass must call initUI before adding to content or calling setAbstractListener.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

/**
 *@desc 用户中心各页面的公共布局
 */
public abstract class PersonalAbstractLayout extends LinearLayout{
	/**
	 * Subclasses add their own views here after initUI has created it.
	 */
	public LinearLayout content;
	public TextView button;
	public Context mContext;
	public PersonalAbstractLayout(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * Sets orientation and params on this view itself and then adds two children. Calling it twice
	 * would add a second title bar and a second content area.
	 */
	public void initUI(){
	
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(-1, -2));
		
		RelativeLayout  titleLayout = new RelativeLayout(mContext);
		 titleLayout.setBackgroundColor(0xff343434);
		 this.addView(titleLayout, -1, DimensionUtil.dip2px(mContext, 40));
	 	 ImageView imageLogo = new ImageView(mContext);
	 	 imageLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext,"logo_personal.png"));
	 	RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
	 			DimensionUtil.dip2px(mContext, 100),DimensionUtil.dip2px(mContext, 30));
        rlp.leftMargin = DimensionUtil.dip2px(mContext, 20);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(imageLogo,rlp);
        
        button = new TextView(mContext);
		// The fixed id 10001 lets a shared click listener tell this button apart from other views.
		button.setId(10001);
		button.setText("进入游戏");
		button.setTextSize(14f);
		button.setTextColor(0xff96d122);
		
		button.setGravity(Gravity.CENTER);
		 // Eight radii give an x and a y value for each of the four corners, so all corners are
		 // rounded by 10px. Because they are raw pixels, the visible curve shrinks on denser
		 // screens.
		 float rs2[] = {10,10,10,10,10,10,10,10};
	     ShapeDrawable linelayoutShape = new ShapeDrawable(new RoundRectShape(rs2, null, null));
	     linelayoutShape.getPaint().setColor(0xff161616);
	     button.setBackgroundDrawable(linelayoutShape);
		button.setPadding(DimensionUtil.dip2px(mContext,5), 0, DimensionUtil.dip2px(mContext,5), 0);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(-2, DimensionUtil.dip2px(mContext, 30));
	 	 rlp1.rightMargin = DimensionUtil.dip2px(mContext, 20);
	 	 rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
	 	 rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	 	 titleLayout.addView(button, rlp1);
	 	 
		content = new LinearLayout(mContext);
	    content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xffffffff);
		// The content area is told to match the parent in both directions, so it takes up the
		// height left below the 40dp title bar.
		this.addView(content, -1, -1);
		
	}
	/**
	 * 按钮监听
	 * @param listener
	 */
	public void setAbstractListener(OnClickListener listener){
		// Replaces any listener already on the button.
		button.setOnClickListener(listener);
	}
}
