package com.zenravex.sdkall.frame.dialog;

import android.content.Context;

/**
 * The SDK's spinner dialog, shown with a message.
 */
public class LoadingDialog extends com.zenravex.sdk.dialog.LoadingDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * The text is set before show(), so the new message is visible at once.
	 */
	public void show(String msg) {
		textView.setText(msg);
		show();
	}
}
