/*
 * Activity shell for the service system that forwards create, destroy, key, new-intent, pause and
 * resume to a ServiceSystemActivityImpl held through the IActivity interface.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenravex.sdk.impl.ServiceSystemActivityImpl;
import com.zenravex.sdk.interfaces.IActivity;

public class ServiceSystemActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The helper is created here, before any forwarded callback runs, because each of them
		// dereferences it.
		mIActivity = new ServiceSystemActivityImpl(this);
		mIActivity.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mIActivity.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true from the helper consumes the key; false falls back to the default handling.
		return mIActivity.onKeyDown(keyCode, event)?true:super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mIActivity.onNewIntent(intent);
	}

	@Override
	public void onPause(){
		super.onPause();
		mIActivity.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
		mIActivity.onResume();
	}

	private IActivity mIActivity;
}
