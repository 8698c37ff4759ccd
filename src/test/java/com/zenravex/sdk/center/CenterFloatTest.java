/*
 * Checks the floating icon's life cycle through ZenraVexSDKManager. Showing the icon attaches it
 * without holding the game activity, taps on it open the personal centre, and notice polling runs
 * from an AlarmManager alarm. Removal or recycle detaches the views and cancels that alarm, and
 * recycle also ends the login session. The last test attaches a bare ControllerView_Menu by hand
 * and checks that removeMenuView detaches it.
 */
package com.zenravex.sdk.center;

import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.runClockUntil;
import static com.zenravex.test.TestKit.shows;
import static com.zenravex.test.TestKit.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.PollingService;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.ui.ControllerView_Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The floating controller icon of ZenraVexSDKManager, its game-notice polling and recycle. */
@RunWith(RobolectricTestRunner.class)
public class CenterFloatTest {
	private CenterKit kit;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		kit = new CenterKit();
		// The shadow lets the test read the scheduled polling alarm and replay it.
		alarms = shadowOf((AlarmManager) kit.game.getSystemService(Context.ALARM_SERVICE));
	}

	private static void touch(ControllerViewImpl icon, int action) {
		long t = SystemClock.uptimeMillis();
		// The event goes to onInterceptTouchEvent at a fixed point, with the same down and event
		// time, so only the action differs between calls.
		icon.controllerView.onInterceptTouchEvent(MotionEvent.obtain(t, t, action, 20, 20, 0));
	}

	@Test
	public void iconOpensCentreAndGameNoticeShows() {
		kit.sdk.showFloatView(kit.game, 0, 200);
		idle();
		ControllerViewImpl icon = ControllerViewImpl.getInstance(kit.game);
		assertTrue(icon.controllerView.isAttachedToWindow());
		// the icon outlives the game screen that showed it, so it holds none of it
		assertNotSame(kit.game, icon.mContext);
		assertNotSame(kit.game, icon.noticeLayout.getContext());

		// Counted before tapping, so the action sent on removal can be found at this index
		// afterwards.
		int actions = kit.server.userActions().size();
		// Each down/up pair must start PersonalcenterActivity again; both taps are counted later.
		for (int tap = 0; tap < 2; tap++) {
			touch(icon, MotionEvent.ACTION_DOWN);
			touch(icon, MotionEvent.ACTION_UP);
			idle();
			started(PersonalcenterActivity.class);
		}

		// The system runs the polling alarm's service.
		Intent poll = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		// The PendingIntent's saved Intent must target PollingService; the service is then created
		// and started with that Intent by hand.
		assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());
		Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
		idle();
		assertTrue(icon.noticeLayout.isAttachedToWindow());
		assertTrue(shows(icon.noticeLayout, "维护公告"));

		// Removal must detach both the icon and the notice, and cancel the polling alarm.
		kit.sdk.removeFloatView();
		idle();
		assertFalse(icon.controllerView.isAttachedToWindow());
		assertFalse(icon.noticeLayout.isAttachedToWindow());
		assertNull(alarms.peekNextScheduledAlarm());
		// the user action sent on removal counts the two taps
		runClockUntil("user action", () -> kit.server.userActions().size() > actions);
		// Field a of the first new action carries the tap count, 2 here.
		assertEquals(2, kit.server.userActions().get(actions).optInt("a"));
	}

	@Test
	public void recycleRemovesIconAndLogsOut() {
		kit.sdk.showFloatView(kit.game, 0, 200);
		idle();
		ControllerViewImpl icon = ControllerViewImpl.getInstance(kit.game);
		// recycle must detach the icon and cancel the alarm as removal does, and also log out and
		// clear the session.
		kit.sdk.recycle();
		idle();
		assertFalse(icon.controllerView.isAttachedToWindow());
		assertNull(alarms.peekNextScheduledAlarm());
		assertFalse(ZenraVexAppService.isLogin(kit.game));
		assertNull(ZenraVexAppService.mSession);
	}

	@Test
	public void menuViewLeavesTheWindow() {
		// The empty braces make an anonymous subclass, added straight to the WindowManager, so
		// only removeMenuView's own detaching is checked.
		ControllerView_Menu menu = new ControllerView_Menu(kit.game) {};
		((WindowManager) kit.game.getSystemService(Context.WINDOW_SERVICE))
				.addView(menu, new WindowManager.LayoutParams());
		menu.removeMenuView();
		assertFalse(menu.isAttachedToWindow());
	}
}
