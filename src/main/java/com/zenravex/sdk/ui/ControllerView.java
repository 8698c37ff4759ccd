/*
 * A floating view that lives in its own overlay window and can be dragged by touch. addToWindow
 * must run first, because every move goes through the shared params and updateViewLayout. Drags
 * are tracked only while isShow is false. A release within 5 pixels of the press counts as a tap
 * on the controller's icon.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.Logger;

import java.lang.reflect.Field;

public class ControllerView extends LinearLayout {

	private float mTouchX;
	private float mTouchY;
	WindowManager wm;
	private int statusBarHeight = 0;
	private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	private ControllerViewImpl mControllerImpl;
	private int startX = 0;
	private int startY = 0;
	private boolean isShow = false;
	private float x;
	private float y;

	public ControllerView(Context context, ControllerViewImpl controllerImpl) {
		super(context);
		mControllerImpl = controllerImpl;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void addToWindow(int x, int y) {

		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		
		// Not touch-modal lets touches outside this small window reach the app beneath it, and
		// not-focusable leaves key input with that app.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.format = PixelFormat.RGBA_8888;
		params.x = x;
		params.y = y;
		wm.addView(this, params);
	}

	public void removeControllerView() {
		wm.removeView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			if (!isShow) {
				x = ev.getRawX();
				// Raw screen coordinates, with y lowered by the status-bar height; e.g. raw (300,
				// 500) with a 50px bar gives (300, 450).
				y = ev.getRawY() - statusBarHeight;
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) ev.getX();
					startY = (int) ev.getY();
					mTouchX = x;
					mTouchY = y;
					Logger.d("controllerView", "startX--->" + startX);
					break;

				case MotionEvent.ACTION_MOVE:

					updatePosition(false);
					break;
				case MotionEvent.ACTION_UP:

					updatePosition(true);
					// Under 5px of travel on both axes counts as a tap, e.g. a press at (300, 450)
					// and a release at (302, 453).
					if ((Math.abs(x - mTouchX) < 5)
							&& (Math.abs(y - mTouchY) < 5)) {
						mControllerImpl.iconOnClick
								.onClick(mControllerImpl.imageButton);
					}
					startX = startY = 0;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false means this layout never intercepts, so child views still receive the
		// touch stream.
		return false;
	}

	/**
	 * 拖动或点击，修改窗口位置
	 */
	public void updatePosition(boolean isfinal) {
		// The window's top-left is the finger position minus the point pressed inside the view;
		// e.g. finger at (400, 550), pressed 20,15 into the view, gives (380, 535).
		params.x = (int) (x - startX);
		params.y = (int) (y - startY);

		wm.updateViewLayout(this, params);

	}

	public WindowManager.LayoutParams getWMParams() {
		return params;
	}

	public void setWMParams(WindowManager.LayoutParams params) {
		this.params = params;
		wm.updateViewLayout(this, params);
	}

	/**
	 * Full-screen activities get 0. Non-Activity contexts and reflection failures keep the
	 * previous value, which starts at 0.
	 */
	public void initStatusBaHeight(Context context) {
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			WindowManager.LayoutParams p = act.getWindow().getAttributes();
			int isFullScreen = p.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (isFullScreen == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				statusBarHeight = 0;
			} else {
				try {

					Class<?> c = Class.forName("com.android.internal.R$dimen");
					Object obj = c.newInstance();
					Field field = c.getField("status_bar_height");
					int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
					statusBarHeight = context.getResources()
							.getDimensionPixelSize(statusBarHeightId);
				} catch (Exception e1) {
				}
			}
		}
	}

	public void setShow(boolean show) {
		this.isShow = show;
	}

	public boolean isShow() {
		return isShow;
	}

}
