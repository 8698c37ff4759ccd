/*
 * A LoadingDialog whose showDialog sets the message just before showing, so one instance can be
 * shown again with a different message.
 */
package com.zenravex.sdk.ui;

import android.content.Context;

import com.zenravex.sdk.dialog.LoadingDialog;

/**
 * 等待对话框: showDialog 显示, dismiss 关闭
 */
public class SDKDialog extends LoadingDialog {

	public SDKDialog(Context context) {
		super(context);
	}

	public void showDialog(String msg) {
		textView.setText(msg);
		show();
	}

}
