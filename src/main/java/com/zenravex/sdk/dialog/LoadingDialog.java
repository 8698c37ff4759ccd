/*
 * Shows a transparent dialog with a spinner and a text label that callers fill in. A static helper
 * keeps at most one tracked instance: showLoadingDialog cancels the previous instance if it is
 * showing, then creates, stores and shows a new one. cancleLoadingDialog closes the stored
 * instance from anywhere.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	public static LoadingDialog loadindDialog;
	
	/**
	 * The label starts empty, and callers set its text through this public field.
	 */
	public TextView textView;
	
	public LoadingDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar bar = new ProgressBar(context);
		bar.setInterpolator(context,android.R.anim.linear_interpolator);
		layout.addView(bar, lp);
		textView =new TextView(context);
		textView.setTextSize(15.0f);

		layout.addView(textView);
		setContentView(layout);
	}

	public static void showLoadingDialog(Context context) {
		// 先关闭仍在显示的上一个，免得它的引用丢失后再也关不掉
		cancleLoadingDialog();
		loadindDialog = new LoadingDialog(context);
		loadindDialog.show();
	}

	public static void cancleLoadingDialog() {

		// The static field is not cleared after cancelling, so it still points at the last dialog
		// until the next show replaces it.
		if (null != loadindDialog && loadindDialog.isShowing()) {
			loadindDialog.cancel();
		}

	}
}
