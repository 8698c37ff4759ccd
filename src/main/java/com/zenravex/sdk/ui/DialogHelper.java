/*
 * Creates a LoadingDialog, puts the message in its text view and shows it. The returned dialog is
 * already on screen and stays open until the caller dismisses it.
 */
package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;

import com.zenravex.sdk.dialog.LoadingDialog;

/**
 * 显示等待对话框
 */
public class DialogHelper {

	/**
	 * 显示一个带文字的等待对话框并返回它, 由调用者关闭
	 */
	public static Dialog showProgress(Context context, String msg, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.textView.setText(msg);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

}
