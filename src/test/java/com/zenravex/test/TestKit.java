package com.zenravex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.TSession;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.request.SdkRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the tests of every area: running the main looper, walking the views a screen
 * shows, a fresh SDK state, and recording what reaches the game.
 */
public final class TestKit {

	private TestKit() {
	}

	/** Runs what is due on the main looper, its clock standing. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on by the given time and runs what falls due. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs the main looper, its clock moving on by clockStep a step, for up to the given real time or
	 * until the condition holds (work on other threads included); tells whether it holds.
	 */
	public static boolean loopUntil(long clockStep, long timeout, BooleanSupplier condition) {
		// timeout is real time, while the looper clock moves clockStep each round. With 100 and
		// about 20 ms of sleep, the clock runs roughly five times faster.
		long end = System.currentTimeMillis() + timeout;
		while (true) {
			// The clock always takes at least one step, even when the condition already holds.
			idleFor(clockStep);
			if (condition.getAsBoolean()) {
				return true;
			}
			// The check comes after the condition, so a condition that turns true in the last
			// round still counts.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Idles the main looper, its clock standing, until the condition holds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// With the clock standing, delayed posts never fall due. Only work already due or on other
		// threads can make the condition true.
		assertTrue("timed out waiting for " + what, loopUntil(0, 20000, condition));
	}

	/**
	 * Runs the main looper, its clock moving on faster than real time (splash, countdowns, delayed
	 * posts), until the condition holds.
	 */
	public static void runClockUntil(String what, BooleanSupplier condition) {
		assertTrue("timed out waiting for " + what, loopUntil(100, 20000, condition));
	}

	/** The view the activity shows. */
	public static View shown(Activity activity) {
		// The first child of android.R.id.content, which is null when nothing has been set.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The views of the given class under root, root included, depth first in layout order. */
	public static <T extends View> List<T> viewsOfType(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root is added before its children, so the list is in pre-order.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(viewsOfType(group.getChildAt(i), type));
			}
		}
		return found;
	}

	/** The first view of the given class under root, depth first, or null. */
	public static <T extends View> T first(View root, Class<T> type) {
		List<T> found = viewsOfType(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The EditTexts under root, in layout order. */
	public static List<EditText> edits(View root) {
		return viewsOfType(root, EditText.class);
	}

	/** The first TextView under root whose text is the given one, or null. */
	public static TextView withText(View root, String text) {
		for (TextView view : viewsOfType(root, TextView.class)) {
			// Exact match. shows() matches a part instead.
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	/** Whether a TextView under root shows a text containing the given one. */
	public static boolean shows(View root, String text) {
		for (TextView view : viewsOfType(root, TextView.class)) {
			if (view.getText().toString().contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the view with the given id under root, as the player would. */
	public static void click(View root, int id) {
		View view = root.findViewById(id);
		assertNotNull("no view with id " + id, view);
		view.performClick();
		// Idles so what the click posts runs before the caller checks.
		idle();
	}

	/** Clicks the view with the given id on the activity's screen, as the player would. */
	public static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	/** Clicks the view under root that shows the given text. */
	public static void clickText(View root, String text) {
		View view = withText(root, text);
		assertNotNull("no view shows " + text, view);
		view.performClick();
		idle();
	}

	/** The next activity started, which must be of the given class. */
	public static Intent started(Class<? extends Activity> type) {
		// getNextStartedActivity takes the intent off the queue, so each call gets the next
		// started screen in start order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * A fresh phone for the SDK: drops the shared instances that hold an earlier test's app, its
	 * saved accounts and its floating icon, and the login state of ZenraVexAppService.
	 */
	public static void resetSdkState() {
		for (Class<?> c : new Class<?>[] { ZenraVexSDKManager.class, GetDataImpl.class, TSession.class,
				ControllerViewImpl.class }) {
			try {
				for (Field f : c.getDeclaredFields()) {
					// Only static fields of exactly the class's own type are cleared. Other
					// statics keep an earlier test's values.
					if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// ZenraVexAppService is not in the list above. Its login state is cleared field by field.
		ZenraVexAppService.mSession = null;
		ZenraVexAppService.sessions = null;
		ZenraVexAppService.isLogin = false;
		ZenraVexAppService.notice = null;
		ZenraVexAppService.baseData = null;
	}

	/**
	 * A Handler on the main looper, as a game hands the SDK, that gives each message's object to the
	 * sink; a message of another what fails the test.
	 */
	public static Handler messageHandler(final int what, final Consumer<Object> sink) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The failure is thrown from whichever call runs the main looper.
				assertEquals(what, msg.what);
				sink.accept(msg.obj);
			}
		};
	}

	/** The channel the framework (IXXwanSdkAllManager) holds, or null after sdkDestroy. */
	public static SdkRequest channel() {
		return ChannelPeek.channel();
	}

	/**
	 * Subclasses only to read the framework's static sdkReuqest. It is never instantiated.
	 */
	private static final class ChannelPeek extends IXXwanSdkAllManager {
		static SdkRequest channel() {
			return sdkReuqest;
		}
	}

	/**
	 * Records every call that reaches the game as "onX code" and passes it on to the game's own
	 * listener, if there is one.
	 */
	public static final class ListenerRecorder implements OnSDKListener {

		private final OnSDKListener game;
		/**
		 * Guarded by its own lock because SDK callbacks may come from other threads. calls() hands
		 * out a copy.
		 */
		private final List<String> calls = new ArrayList<String>();

		public ListenerRecorder(OnSDKListener game) {
			this.game = game;
		}

		public List<String> calls() {
			synchronized (calls) {
				return new ArrayList<String>(calls);
			}
		}

		/** Runs the main looper and its clock until the given call has reached the game. */
		public void await(String call) {
			// The timeout message lists the calls recorded so far.
			runClockUntil(call + " in " + calls(), () -> calls().contains(call));
		}

		private void record(String call, Runnable toGame) {
			synchronized (calls) {
				calls.add(call);
			}
			// The call is recorded even when there is no game listener.
			if (game != null) {
				toGame.run();
			}
		}

		public void onInit(int code) {
			record("onInit " + code, () -> game.onInit(code));
		}

		public void onLogin(Object obj, int code) {
			record("onLogin " + code, () -> game.onLogin(obj, code));
		}

		public void onLogout(int code) {
			record("onLogout " + code, () -> game.onLogout(code));
		}

		public void onPay(int code) {
			record("onPay " + code, () -> game.onPay(code));
		}

		public void onExit(int code) {
			record("onExit " + code, () -> game.onExit(code));
		}
	}
}
