/*
 * Base for an overlay menu that is removed through the window manager of the context it was built
 * with. Its onClick passes clicks to a stored listener and then runs any Action found in the
 * clicked view's tag.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ControllerView_Menu extends LinearLayout implements View.OnClickListener{
	private WindowManager wm;
	private OnClickListener onClickListener;
	public void removeMenuView(){
		wm.removeView(this);
	}
	
	/**
	 * Overrides View's method: the listener is only stored for onClick and is not attached to this
	 * layout itself.
	 */
	public void setOnClickListener(OnClickListener l){
		onClickListener = l;
	}

	public static interface Action{
		public void performAction(View view);
	}
	
	@Override
	public void onClick(View v) {
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
		
		Object tag = v.getTag();
		if (tag instanceof Action) {
			((Action) tag).performAction(v);
		}
	}

	/**
	 * Built with the context whose window manager shows it; only subclasses construct it.
	 */
	protected ControllerView_Menu(Context context) {
		super(context);
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
