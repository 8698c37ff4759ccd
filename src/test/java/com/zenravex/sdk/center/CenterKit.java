package com.zenravex.sdk.center;

import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.shown;
import static com.zenravex.test.TestKit.started;
import static com.zenravex.test.TestKit.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;

import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.ui.PersonalMenuView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.test.StandIns;
import com.zenravex.test.TestKit;

import org.robolectric.Robolectric;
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
	/**
	 * Nanosecond time in base 36 gives each test a new account name, so registrations on the
	 * shared server do not collide.
	 */
	final String account = "c" + Long.toString(System.nanoTime(), 36);
	final String password = "secret01";

	CenterKit() {
		server = StandIns.start().sdk();
		// Mounted external storage, so code that writes files there can run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clears SDK static state left over from earlier tests.
		TestKit.resetSdkState();
		// AsyncTasks run at once on the calling thread, so their work completes in step with the
		// test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = ZenraVexSDKManager.getInstance(game);
		// getInstance goes online in the background; the base data must be there before register.
		waitUntil("online", () -> ZenraVexAppService.baseData != null);
		Result r = GetDataImpl.getInstance(game).register(account, password);
		assertEquals(0, r.resultCode);
	}

	/** The game opens the user centre; the started PersonalcenterActivity is run. */
	PersonalcenterActivity openCentre() {
		sdk.showUserCenter();
		idle();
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
			// Id -1 picks the first item of type 0; any other id matches only items of type 1.
			if (id == -1 ? m.type == 0 : (m.type == 1 && m.id == id)) {
				// A null view is enough, because the click is dispatched by position.
				g.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + id);
	}
}
