/*
 * Declares, with Activity's own signatures, the lifecycle, new-intent and key-down callbacks an
 * implementing class must provide.
 */
package com.zenravex.sdk.interfaces;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IActivity {
	public void onNewIntent(Intent intent);
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public void onResume();
	public void onPause();
	public void onDestroy();
	public void onCreate(Bundle savedInstanceState);
}
