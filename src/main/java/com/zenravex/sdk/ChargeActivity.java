/*
 * Activity shell for charging that hands its lifecycle, key, touch, new-intent and activity-result
 * callbacks to a ChargeActivityImlp built in onCreate. The lifecycle callbacks call super first
 * and then the helper, so the helper sees the Activity already in that state.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.util.Logger;

public final class ChargeActivity extends Activity{
	private ChargeActivityImlp mActivityImlp = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("ChargeActivity", "onCreate------------->");
		// The helper must exist before any other callback runs, since each one dereferences it.
		mActivityImlp = new ChargeActivityImlp(this);
		mActivityImlp.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.d("ChargeActivity", "onResume------------->");
		mActivityImlp.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		Logger.d("ChargeActivity", "onPause------------->");
		mActivityImlp.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("ChargeActivity", "onDestroy------------->");
		mActivityImlp.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true from the helper consumes the key; otherwise the default handling runs, such as
		// Back finishing the activity.
		return mActivityImlp.onKeyDown(keyCode, event)?true:super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.d("chargeActivityimpl","onTouchEvent1-----------");
		// The helper's answer is returned as is, and the base touch handling is not run.
		return mActivityImlp.onTouchEvent(event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mActivityImlp.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mActivityImlp.onActivityResult(requestCode, resultCode, data);
	}
	
}
