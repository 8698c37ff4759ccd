package com.zenravex.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.TSession;
import com.zenravex.test.StandIns;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
		for (Class<?> c : new Class<?>[] { ZenraVexSDKManager.class, GetDataImpl.class, TSession.class }) {
			dropSingleton(c);
		}
		ZenraVexAppService.mSession = null;
		ZenraVexAppService.sessions = null;
		ZenraVexAppService.isLogin = false;
		ZenraVexAppService.notice = null;
		ZenraVexAppService.baseData = null;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				assertEquals(1, msg.what);
				LoginCallbackInfo in = (LoginCallbackInfo) msg.obj;
				LoginCallbackInfo copy = new LoginCallbackInfo();
				copy.statusCode = in.statusCode;
				copy.userName = in.userName;
				copy.timestamp = in.timestamp;
				copy.sign = in.sign;
				results.add(copy);
			}
		};
	}

	/** The game asks for the login screen; the started LoginActivity is run. */
	LoginActivity open() {
		ZenraVexSDKManager.getInstance(game).showLoginView(handler, 1);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class))
				.setup().get();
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
		assertEquals(LoginCallbackInfo.STATUS_CLOSE_VIEW, last().statusCode);
		results.clear();
		return open();
	}

	/** The next activity started, which must be of the given class. */
	static Intent started(Class<? extends Activity> c) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A new account name (the stand-in keeps its accounts for the whole run). */
	static String newName() {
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
		ZenraVexAppService.isLogin = false;
		return name;
	}

	/** Unticks "automatic login" (the preference is stored inverted). */
	void autoLoginOff() {
		SharedPreferencesUtils.setBoolean(game, "dq", "auto_login", true);
	}

	LoginCallbackInfo last() {
		return results.isEmpty() ? null : results.get(results.size() - 1);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper until the condition holds (work on other threads included). */
	static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The view the activity shows. */
	static View shown(Activity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void click(View root, int id) {
		View v = root.findViewById(id);
		if (v == null) {
			fail("no view with id " + id);
		}
		v.performClick();
		idle();
	}

	/** Whether a TextView under root shows a text containing the given one. */
	static boolean shows(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shows(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The first view of the given class under root, depth first. */
	static <T extends View> T first(View root, Class<T> c) {
		if (c.isInstance(root)) {
			return c.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = first(g.getChildAt(i), c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Clears the static field holding the class's own shared instance. */
	private static void dropSingleton(Class<?> c) {
		try {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
