package com.zenravex.sdkall.uc;

import android.app.Activity;
import android.os.Looper;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.request.SdkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the UC demo and engine handler tests: waits for the code's own asynchronous work,
 * records what reaches the game's listener, and shows the channel the manager holds.
 */
public final class UcTestKit {

	private UcTestKit() {
	}

	/**
	 * Runs the main looper, its clock moving on (faster than real time), until the condition holds (the HTTP
	 * work runs on its own threads, the splash dismisses itself after its time).
	 */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Clicks the view with the given id, as the player would. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The channel ZenraVexManager currently holds, or null after sdkDestroy. */
	public static SdkRequest channel() {
		return Peek.channel();
	}

	private static final class Peek extends IXXwanSdkAllManager {
		static SdkRequest channel() {
			return sdkReuqest;
		}
	}

	/** Passes every call on to the game's own listener and records it as "onX code". */
	public static final class Recorder implements OnSDKListener {

		private final OnSDKListener game;
		private final List<String> calls = new ArrayList<String>();

		public Recorder(OnSDKListener game) {
			this.game = game;
		}

		public synchronized List<String> calls() {
			return new ArrayList<String>(calls);
		}

		/** Waits until the given call has reached the game. */
		public void await(final String call) throws Exception {
			UcTestKit.await(call + " in " + calls(), new Callable<Boolean>() {
				public Boolean call() {
					return calls().contains(call);
				}
			});
		}

		private synchronized void record(String call) {
			calls.add(call);
		}

		public void onInit(int code) {
			record("onInit " + code);
			game.onInit(code);
		}

		public void onLogin(Object obj, int code) {
			record("onLogin " + code);
			game.onLogin(obj, code);
		}

		public void onLogout(int code) {
			record("onLogout " + code);
			game.onLogout(code);
		}

		public void onPay(int code) {
			record("onPay " + code);
			game.onPay(code);
		}

		public void onExit(int code) {
			record("onExit " + code);
			game.onExit(code);
		}
	}
}
