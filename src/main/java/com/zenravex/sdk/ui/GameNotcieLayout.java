/*
 * Builds a floating game notice panel that is shown over other windows through WindowManager
 * rather than inside an activity layout. The constructor prepares default top-left overlay
 * parameters and builds a fixed-size panel: a green title bar with a centered title and a close
 * image, and a scrolling text body below it. Callers fill it with setTitle and setContent, then
 * attach it with addToWindow. The close image detaches the panel, hides the controller's two side
 * images, marks the controller view as not shown, and clears the noticeShow flag.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class GameNotcieLayout extends LinearLayout {

	/**
	 * 游戏公告在windowManger中的参数
	 */
	private WindowManager.LayoutParams params = new WindowManager.LayoutParams();

	public Context mContext;

	public WindowManager wm;

	private ControllerViewImpl controllerViewImpl;
	/**
	 * 要显示的标题和内容
	 */
	private TextView titleText, textView;
	
	 /**
	  * Changes only through setNoticeShow. addToWindow does not set it, so whoever shows the panel
	  * must set it to true.
	  */
	 private boolean noticeShow = false;

	public GameNotcieLayout(Context context,
			ControllerViewImpl controllerViewImpl) {
		super(context);
		this.mContext = context;
		this.controllerViewImpl = controllerViewImpl;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		// TYPE_PHONE is a system overlay window type, so adding the view needs the app's overlay
		// permission.
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// Touches outside the panel pass to the windows behind it, and the panel never takes key
		// focus, so the game keeps its input.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.RGBA_8888;
		// initUI runs once here. Calling it again would append a second panel and point titleText
		// and textView at the new one.
		initUI();
	}
	
	public WindowManager.LayoutParams getParams(){
		return this.params;
	}

	/**
	 * 初始化游戏公告的UI界面
	 */
	public void initUI() {

		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		relativeLayout.setId(2);

		// Both sides are sized through compatibleToWidth, from 350 and 300, and the content fills
		// this box, so the panel keeps the same size however long the text is.
		LinearLayout.LayoutParams relparams = new LinearLayout.LayoutParams(
				DimensionUtil.compatibleToWidth(mContext, 350),
				DimensionUtil.compatibleToWidth(mContext, 300));

		this.addView(relativeLayout, relparams);

		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xfff8f8f8, 0xfff8f8f8, 7, 0));
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		relativeLayout.addView(content,lp6);

		// 标题头部
		RelativeLayout titleLayout = new RelativeLayout(mContext);
		titleLayout.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xff7cb600, 0xff7cb600, 1, 0));

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout, linearParams);

		titleText = new TextView(mContext);

		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);

		
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		lp4.topMargin = DimensionUtil.dip2px(mContext, 5);
		lp4.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, lp4);

		ImageView imageView = new ImageView(mContext);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "game_notice_close.png"));
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeNotice();
				controllerViewImpl.controllerView.setShow(false);
				setNoticeShow(false);
			}
		});
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		lp5.rightMargin = DimensionUtil.dip2px(mContext, 5);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp5.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView,lp5);

		
		LinearLayout linearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		linearParam.bottomMargin = DimensionUtil.dip2px(mContext,5);
		linearParam.leftMargin = DimensionUtil.dip2px(mContext,5);
		linearParam.rightMargin = DimensionUtil.dip2px(mContext,5);
		
		content.addView(linearLayout, linearParam);
		
		ScrollView scroller = new ScrollView(mContext);
		// The ScrollView wraps its text, so a long notice scrolls within the fixed panel height
		// instead of growing it.
		linearLayout.addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		textView = new TextView(mContext);
		textView.setTextSize(16);
		scroller.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置游戏公告的标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * 设置游戏公告的内容
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		textView.setText(content);
	}

	/**
	 * 调用系统api增加view
	 * 
	 * @param layoutParams
	 */
	public void addToWindow(WindowManager.LayoutParams layoutParams) {
		// Replaces the stored parameters, so the constructor defaults apply only if the caller
		// passes the object returned by getParams.
		this.params = layoutParams;
		wm.addView(this, this.params);
	}

	/**
	 * 调用系统api移除游戏公告视图
	 */
	public void removeNotice() {
		// Must follow a successful addToWindow, since WindowManager throws for a view it does not
		// hold. The side images become invisible but keep their space.
		wm.removeView(this);
		controllerViewImpl.imageLeft.setVisibility(View.INVISIBLE);
		controllerViewImpl.imageRight.setVisibility(View.INVISIBLE);
	}
	
	public boolean getNoticeShow(){
		return this.noticeShow;
	}

	
	  public void setNoticeShow(boolean isShow){
	        this.noticeShow = isShow;
	    }
}
