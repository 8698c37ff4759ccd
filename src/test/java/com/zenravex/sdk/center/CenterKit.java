package com.zenravex.sdk.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.ui.PersonalMenuView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.TSession;
import com.zenravex.test.StandIns;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SdkStandIn;

/**
 * Shared steps of the personal-centre tests: a clean SDK state against the stand-ins, a game
 * activity that made the SDK manager, and a freshly registered, logged-in account.
 */
final class CenterKit {
	final Activity game;
	final SdkStandIn server;
	final ZenraVexSDKManager sdk;
	final String account = "c" + Long.toString(System.nanoTime(), 36);
	final String password = "secret01";

	CenterKit() {
		server = StandIns.start().sdk();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (Class<?> c : new Class<?>[] { ZenraVexSDKManager.class, GetDataImpl.class, TSession.class,
				ControllerViewImpl.class }) {
			dropSingleton(c);
		}
		ZenraVexAppService.mSession = null;
		ZenraVexAppService.isLogin = false;
		ZenraVexAppService.baseData = null;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = ZenraVexSDKManager.getInstance(game);
		waitUntil("online", () -> ZenraVexAppService.baseData != null);
		Result r = GetDataImpl.getInstance(game).register(account, password);
		assertEquals(0, r.resultCode);
	}

	/** The game opens the user centre; the started PersonalcenterActivity is run. */
	PersonalcenterActivity openCentre() {
		sdk.showUserCenter();
		return Robolectric.buildActivity(PersonalcenterActivity.class, started(PersonalcenterActivity.class))
				.setup().get();
	}

	static GridView grid(Activity centre) {
		return ((PersonalMenuView) shown(centre)).gridView;
	}

	/** Taps the menu item with the given id (type 1) or the first web item (id -1). */
	static void tap(Activity centre, int id) {
		GridView g = grid(centre);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			Menu m = (Menu) g.getAdapter().getItem(i);
			if (id == -1 ? m.type == 0 : (m.type == 1 && m.id == id)) {
				g.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	/** The next activity started, which must be of the given class. */
	static Intent started(Class<? extends Activity> c) {
		idle();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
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

	/** The EditTexts under root, in layout order. */
	static List<EditText> edits(View root) {
		List<EditText> out = new ArrayList<EditText>();
		if (root instanceof EditText) {
			out.add((EditText) root);
		} else if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(edits(g.getChildAt(i)));
			}
		}
		return out;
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
