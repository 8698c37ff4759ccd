/*
 * Activity shell for login that forwards creation, focus, key, pause, resume, destroy, touch and
 * activity-result callbacks to a LoginActivityImpl created in onCreate.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.Logger;

public class LoginActivity extends Activity{	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginActivityImlp = new LoginActivityImpl(this);
		loginActivityImlp.onCreate(savedInstanceState);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the fact that focus changed is passed on; the hasFocus value itself is not.
		loginActivityImlp.onWindowFocusChanged();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true from the helper consumes the key; false falls back to the Activity's default key
		// handling.
		return loginActivityImlp.onKeyDown(keyCode, event)?true:super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d("LoginActivity", "onPause------------->");
		loginActivityImlp.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginActivityImlp.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("LoginActivity", "onDestroy------------->");
		loginActivityImlp.onDestroy();
	}
	private LoginActivityImpl loginActivityImlp;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The base touch handling runs, but its return value is discarded in favour of the
		// helper's.
		return loginActivityImlp.onTouchEvent(event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loginActivityImlp.onActivityResult(requestCode, resultCode, data);
	}
}
