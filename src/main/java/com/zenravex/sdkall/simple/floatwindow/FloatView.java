/*
 * Floating window container that follows a dragging finger and reports taps. show adds it to the
 * WindowManager at an x, y offset from the top-left. onInterceptTouchEvent tracks raw touch
 * positions and moves the window through updatePosition, and a release within 5 px of the press
 * calls the listener. setTouchBlocked stops all of this tracking.
 */
package com.zenravex.sdkall.simple.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenravex.sdkall.frame.util.Log2;

public class FloatView extends LinearLayout {
	private FloatWindowManager manager;
	private FloatWindowListener listener;
	/**
	 * Pixels subtracted from raw Y; this stays 0 for fullscreen activities or when the reflective
	 * lookup fails.
	 */
	private int statusBarHeight = 0;
	private float rawY;
	private float rawX;
	private float downX;
	private float downY;
	WindowManager windowManager;
	private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	/**
	 * Holds the touch point inside the view at ACTION_DOWN, so the window keeps the same spot
	 * under the finger while it is dragged.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	private boolean touchBlocked = false;

	/***
	 * 容器
	 * 
	 * @param context
	 */
	@SuppressWarnings("static-access")
	public FloatView(Context context, FloatWindowManager floatWindowManager,
			FloatWindowListener l) {
		super(context);
		this.manager = floatWindowManager;
		this.listener = l;
		this.windowManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
	}

	public void remove() {
		windowManager.removeView(this);
	}

	public void show(int x, int y) {
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		// The window is not focusable and not touch modal, so key input and touches outside it go
		// to the windows behind.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| params.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.format = PixelFormat.RGBA_8888;
		params.x = x;
		params.y = y;
		
		// Adds a new window on each call; FloatWindowManager's shown flag keeps it to one.
		windowManager.addView(this, params);
	}

	@SuppressWarnings("static-access")
	public void updateStatusBarHeight(Context context) {
		if (context instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow()
					.getAttributes();
			if ((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
					== WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				statusBarHeight = 0;
			} else {
				// 通过反射读取系统状态栏高度
				try {
					Class<?> dimenClass = Class
							.forName("com.android.internal.R$dimen");
					Object dimenInstance = dimenClass.newInstance();
					int dimenId = Integer.parseInt(dimenClass.getField(
							"status_bar_height").get(dimenInstance).toString());
					statusBarHeight = context.getResources()
							.getDimensionPixelSize(dimenId);
				} catch (Exception ignored) {

				}
			}
		}
	}

	public void updatePosition(boolean track) {
		// For example, a press at view offset (20, 10), with the finger now at raw (400, 650) and
		// a 50 px status bar, gives rawY 600 and a window at (380, 590).
		params.x = (int) (rawX - (offsetX));
		params.y = (int) (rawY - (offsetY));
		windowManager.updateViewLayout(this, params);
	}

	public void setTouchBlocked(boolean touchBlocked) {
		this.touchBlocked = touchBlocked;
	}

	public boolean isTouchBlocked() {
		return touchBlocked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {

			if (!touchBlocked) {
				rawX = event.getRawX();
				rawY = event.getRawY() - statusBarHeight;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					offsetX = (int) event.getX();
					offsetY = (int) event.getY();
					downX = rawX;
					downY = rawY;
					break;
				case MotionEvent.ACTION_UP:
					updatePosition(true);
					// A release under 5 px from the press on both axes counts as a tap; the window
					// has already been moved to the release point.
					if (Math.abs(rawX - downX) < 5
							&& Math.abs(rawY - downY) < 5) {
						if(listener == null){
							Log2.log("listen==null");
						} else {
							listener.onClick();
							Log2.log("悬浮窗口的注销");
						}
					}
					offsetY = offsetX = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					updatePosition(false);
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false leaves the events to the child views, so the button still receives its
		// own clicks.
		return false;
	}

}
