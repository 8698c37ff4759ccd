/*
 * Keeps one floating window that holds a red button. getInstance creates it once with the given
 * listener, show adds it to the window manager on the first call, and dismiss removes it and
 * clears the singleton. The listener is static and set only on creation, so later getInstance
 * calls ignore their listener until dismiss.
 */
package com.zenravex.sdkall.simple.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FloatWindowManager {
	public FloatView view;
	public Context context;
	private static FloatWindowListener listener;
	private static FloatWindowManager instance = null;
	private boolean shown = false;
	private Handler hideHandler = new HideHandler(this);
	private final Runnable hideRunnable = new HideRunnable(this);

	private FloatWindowManager(Context context) {
		this.context = context;
		// The FloatView and its WindowManager come from the application context, while the button
		// is built with the context passed in.
		init(context.getApplicationContext());
	}

	public static synchronized FloatWindowManager getInstance(Context context, FloatWindowListener l) {
		if (instance == null){
			listener = l;
			instance = new FloatWindowManager(context);
		}
		return instance;
	}

	/**
	 * Removes a shown window and clears the singleton and listener, so the next getInstance builds
	 * a fresh view with the listener it is given.
	 */
	public void dismiss() {
		if (shown) {
			view.remove();
			shown = false;
		}
		listener = null;
		instance = null;
		if (view.isTouchBlocked()) {
			hideHandler.removeCallbacks(hideRunnable);
			view.setTouchBlocked(false);
		}
	}

	protected void init(Context context) {
		view = new FloatView(context, this,listener);
		
		view.setGravity(Gravity.CENTER);
		Button btn = new Button(this.context);
		btn.setText("注销");
		btn.setTextColor(Color.RED);
		view.addView(btn,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void show(Context context, int x, int y) {
		if (!shown) {
			view.show(x, y);
			shown = true;
		}

		view.setVisibility(View.VISIBLE);

		// Only an Activity context updates the status bar height; other contexts keep the previous
		// value, which starts at 0.
		view.updateStatusBarHeight(context);
	}
}
