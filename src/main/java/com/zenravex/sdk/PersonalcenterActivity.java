/*
 * Personal-center Activity that delegates creation, configuration changes, destruction and the
 * Back key to a PersonalcenterActivityImpl created in onCreate. The remaining lifecycle overrides
 * only call super or write a log line.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.Logger;

import java.util.Stack;

public class PersonalcenterActivity extends Activity {

	private Stack<View> mViewStack = new Stack<View>();
	private static String CLASS_NAME = PersonalcenterActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		personalcenterImpl = new PersonalcenterActivityImpl(this);
		personalcenterImpl.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This is reached only for configuration changes the manifest declares as handled; for
		// those, the helper reacts instead of the Activity being recreated.
		personalcenterImpl.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(CLASS_NAME, "onResume------->");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(CLASS_NAME, "PersonalcenterActivity  onDestroy-->");
		personalcenterImpl.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back goes to the helper, whose answer decides whether the key is consumed; every
		// other key takes the default path.
		return KeyEvent.KEYCODE_BACK == keyCode ? personalcenterImpl.onKeyDown(keyCode, event):super.onKeyDown(keyCode, event);
	}
	private PersonalcenterActivityImpl personalcenterImpl;
}
