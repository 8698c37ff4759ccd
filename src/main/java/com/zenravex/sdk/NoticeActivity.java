/*
 * Shows a NoticeView and registers itself as the listener for its buttons; a click on the button
 * with id 105 closes the screen, and every other id is ignored.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenravex.sdk.ui.NoticeView;

/**
 * 消息系统
 */
public class NoticeActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NoticeView view=new NoticeView(this);
		view.setButtonOnClickListener(this);
		this.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 105:
			this.finish();
			break;

		default:
			break;
		}
	}

	
}
