/*
 * Feedback screen that shows a SuggestionFeedbackView, registers itself as the listener for its
 * buttons, and closes when the button with id 105 is clicked; other ids do nothing.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenravex.sdk.ui.SuggestionFeedbackView;

/**
 * 问题反馈界面
 */
public class SuggestionFeedbackActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SuggestionFeedbackView view = new SuggestionFeedbackView(this);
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
