package com.zenravex.sdk.login;

import static com.zenravex.test.TestKit.first;
import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.test.StandIns;
import com.zenravex.test.TestKit;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SdkStandIn;

/**
 * Shared steps of the login tests: a clean SDK state against the stand-in server, a game activity
 * whose Handler collects the LoginCallbackInfo results, and the login screen opened through
 * ZenraVexSDKManager.showLoginView. AsyncTasks run their work at once on the calling thread, so
 * their results arrive in order when the main looper idles.
 */
final class LoginKit {
	final Activity game;
	/** Copies of each LoginCallbackInfo the game's Handler received, oldest first. */
	final List<LoginCallbackInfo> results = new ArrayList<LoginCallbackInfo>();
	final Handler handler;
	final SdkStandIn server;

	LoginKit() {
		server = StandIns.start().sdk();
		TestKit.resetSdkState();
		// Must be set before any screen starts, or its AsyncTasks would not run inline.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		handler = TestKit.messageHandler(1, obj -> {
			LoginCallbackInfo in = (LoginCallbackInfo) obj;
			LoginCallbackInfo copy = new LoginCallbackInfo();
			copy.statusCode = in.statusCode;
			copy.userName = in.userName;
			copy.timestamp = in.timestamp;
			copy.sign = in.sign;
			results.add(copy);
		});
	}

	/** The game asks for the login screen; the started LoginActivity is run. */
	LoginActivity open() {
		ZenraVexSDKManager.getInstance(game).showLoginView(handler, 1);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class))
				.setup().get();
		// Lets the screen's start-up work and any first results come through before the test
		// looks.
		idle();
		return a;
	}

	/**
	 * Opens the login screen once to see the login notice (which holds the automatic login back)
	 * and then again.
	 */
	LoginActivity openPastNotice() {
		LoginActivity first = open();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof UserAgreementDialog && notice.isShowing());
		return reopen(first);
	}

	/** Closes the notice with its close icon, leaves the login screen with Back and opens it again. */
	LoginActivity reopen(LoginActivity first) {
		Dialog notice = ShadowDialog.getLatestDialog();
		first(notice.getWindow().getDecorView(), ImageView.class).performClick();
		assertFalse(notice.isShowing());
		first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		// Back on the login screen tells the game the view was closed.
		assertEquals(LoginCallbackInfo.STATUS_CLOSE_VIEW, last().statusCode);
		// Cleared so last() refers to the reopened screen.
		results.clear();
		return open();
	}

	/** A new account name (the stand-in keeps its accounts for the whole run). */
	static String newName() {
		// Below 10^12 the base-36 form has at most 8 digits, so names run to at most 10 characters
		// and, starting with "pl", are never all digits.
		return "pl" + Long.toString(System.nanoTime() % 1000000000000L, 36);
	}

	/**
	 * Registers a new account at the server through GetDataImpl, which saves it on the phone, and
	 * returns its name.
	 */
	String savedAccount(String password) {
		String name = newName();
		Result r = GetDataImpl.getInstance(game).register(name, password);
		assertEquals(0, r.resultCode);
		// Cleared so the screens opened next start from not logged in.
		ZenraVexAppService.isLogin = false;
		return name;
	}

	/** Unticks "automatic login" (the preference is stored inverted). */
	void autoLoginOff() {
		SharedPreferencesUtils.setBoolean(game, "dq", "auto_login", true);
	}

	LoginCallbackInfo last() {
		// Null until the game has received a result.
		return results.isEmpty() ? null : results.get(results.size() - 1);
	}
}
