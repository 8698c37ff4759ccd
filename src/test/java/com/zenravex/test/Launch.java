package com.zenravex.test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command of the programs: plays the host's part. It starts the stand-ins (proxy and
 * mobile network set), launches the program's activity through the real manifest, lets its init
 * finish, prints the texts on screen and writes target/launch-NAME.png.
 * mvn -q test -Dtest=Launch -Dstart=uc|demo|simple (or a full activity class name).
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/**
	 * Short names for -Dstart. Any other value is taken as a full activity class name (see
	 * launch).
	 */
	static final Map<String, String> PROGRAMS = new HashMap<String, String>();
	static {
		PROGRAMS.put("uc", "com.zenravex.sdkall.uc.activity.SDKDemoActivity");
		PROGRAMS.put("demo", "com.zenravex.sdkall.demo.activity.SDKDemoActivity");
		PROGRAMS.put("simple", "com.zenravex.sdkall.simple.activity.GameActvity");
	}

	@Test
	public void start() throws Exception {
		// With no -Dstart the test stops at once instead of picking a program.
		String name = System.getProperty("start");
		if (name == null) {
			throw new IllegalArgumentException("choose a program: -Dstart=uc|demo|simple");
		}
		launch(name);
		for (String text : texts()) {
			System.out.println(text);
		}
		// For example, -Dstart=uc writes target/launch-uc.png. A full class name goes into the
		// file name as it stands.
		File png = new File("target/launch-" + name + ".png");
		screenshot(png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/** Starts the stand-ins, launches the program and lets its init finish. */
	public static Activity launch(String name) throws Exception {
		StandIns.start();
		String className = PROGRAMS.containsKey(name) ? PROGRAMS.get(name) : name;
		Activity activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class))
				.setup().get();
		// wait for the platform's answer (the own channel asks none: 5 s), then give the splash and
		// the channel's init their time
		long start = System.currentTimeMillis(), end = start + 30000;
		int after = 0;
		// The loop ends after 30 s of real time, when the activity finishes, or after 40 counted
		// rounds. Each round moves the looper clock 100 ms, so 40 rounds give about 4 s of clock
		// after the platform answered.
		while (System.currentTimeMillis() < end && after < 40 && !activity.isFinishing()) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			if (!StandIns.server().platform().requests(1).isEmpty() || System.currentTimeMillis() > start + 5000) {
				after++;
			}
		}
		return activity;
	}

	/** The texts of every window on screen, then the last toast. */
	public static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			collect(root, texts);
		}
		// The latest toast shown, even if it has already gone from the screen.
		if (ShadowToast.getTextOfLatestToast() != null) {
			texts.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		// A hidden view hides its whole subtree, so its children are skipped too.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	/** Draws every window, in order, where it sits on screen (a smaller one centred). */
	public static void screenshot(File png) throws Exception {
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		// Starts at 1 so the bitmap gets a size even when no window has been laid out.
		int w = 1, h = 1;
		for (View root : roots) {
			w = Math.max(w, root.getWidth());
			h = Math.max(h, root.getHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View root : roots) {
			if (root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
				int[] at = new int[2];
				root.getLocationOnScreen(at);
				// A window at 0,0 is taken as unplaced and centred. A 1080x1920 canvas and an
				// 800x600 window give 140,660.
				if (at[0] == 0 && at[1] == 0) {
					at[0] = (w - root.getWidth()) / 2;
					at[1] = (h - root.getHeight()) / 2;
				}
				// save/restore keeps one window's translate from adding to the next.
				canvas.save();
				canvas.translate(at[0], at[1]);
				root.draw(canvas);
				canvas.restore();
			}
		}
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
